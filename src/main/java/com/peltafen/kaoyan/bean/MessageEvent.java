/*
 * Wraps a message string, with an optional value, address or BluetoothDevice, into one event
 * object. Each constructor sets only the fields it takes, and the rest stay null until a setter is
 * called.
 */
package com.peltafen.kaoyan.bean;

import android.bluetooth.BluetoothDevice;

public class MessageEvent {

    private String message;
    private String value;
    private String address;
    private BluetoothDevice bluetoothDevice;

    /**
     * After this constructor, value, address and bluetoothDevice are all null.
     */
    public MessageEvent(String message){
        this.message = message;
    }

    /**
     * Sets only message and bluetoothDevice; value and address stay null.
     */
    public MessageEvent(String message,BluetoothDevice bluetoothDevice){
        this.message = message;
        this.bluetoothDevice = bluetoothDevice;
    }

    public MessageEvent(String message, String value) {
        this.message = message;
        this.value = value;
    }

    /**
     * Unlike the BluetoothDevice form, this constructor leaves bluetoothDevice null.
     */
    public MessageEvent(String message, String value,String address) {
        this.message = message;
        this.value = value;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getMessage(){
        return message;
    }

    public String getValue() {
        return value;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Represents a scanned device whose equality and hash use only the address. A list or set can
 * therefore treat repeat scan results of one device as equal, whatever their names.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

/**
 * 扫描到的设备, 以地址判断是否为同一台
 */
public class LeDevice {

    private final String name;
    private final String address;

    public LeDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LeDevice)) {
            return false;
        }
        // Two devices with null addresses are equal only when they are the same object.
        return address != null && address.equals(((LeDevice) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}

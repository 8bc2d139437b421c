/*
 * Builds the command strings sent to the device: fixed commands come straight from BleConstant,
 * while parameterised ones are assembled as the data head, a "82" flag, a command flag, the
 * parameter and a trailing CRC16 value. In those builders the checksum is computed over the body
 * captured before the head is prepended, so the head never enters it. getVerList and
 * getVerTestList cut a long hex payload into fixed-size, F-padded frames, after removeSpecilChar
 * strips whitespace from the input.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 指令发送索引
 */
public class TtcSendUtils {

    /**
     * 发现设备;
     *
     * @return
     */
    public static String getFindDev() {
        return BleConstant.TTC_CMD_FIND_DEV;
    }

    /**
     * 读取版本号指令
     * @return
     */
    public static String getFindVersion(){
        return BleConstant.TTC_CMD_FIND_VERSION;
    }

    /**
     * 没有找到回复
     */
    public static String getFindDevEnd() {
        return BleConstant.TTC_CMD_FIND_DEV_END;
    }

    /**
     * 获取唤醒命令
     *
     * @return
     */
    public static String getWakeDev() {
        return BleConstant.TTC_CMD_WAKE_DEV;
    }

    /**
     * 获取读取烟感命令
     */
    public static String getFindSmoke() {
        return BleConstant.TTC_CMD_NOTICE_UPLOAD_SMOKE;
    }
    /**
     * 获取上传烟感命令
     */
    public static String getUploadSmoke() {
        return BleConstant.TTC_CMD_UPLOAD_SMOKE;
    }
    /**
     * 获取修改工作时间命令
     */
    public static String getWorkTime(int workTime){
        //组装data
        String dataHead = BleConstant.DATA_HAED;
        StringBuffer dataStringBuffer = new StringBuffer();
        dataStringBuffer.append("82");//标志位
        dataStringBuffer.append(BleConstant.FLAG_SET_WORK_TIME);//修改工作时间命令
        //新的工作时间
        if (workTime < 10) {
            dataStringBuffer.append(0);
        }
        // The time is written as two decimal digits, so a workTime of 5 gives "05" and 10 gives
        // "10".
        dataStringBuffer.append(workTime);//时间

        // dataContent is captured before insert(0, dataHead), so the checksum covers only "82",
        // the command flag and the two-digit time; moving the insert earlier would change every
        // checksum this method produces.
        String dataContent = dataStringBuffer.toString();

        dataStringBuffer.insert(0, dataHead);
        //拼接crc16校验码
        dataStringBuffer.append(CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(dataContent), CRC16.hexStringToBytes(dataContent).length)));
        return dataStringBuffer.toString();
    }
    /**
     * 获取校准时间命令
     */
    public static String getTime(String time){
        //组装data
        String dataHead = BleConstant.DATA_HAED;
        StringBuffer dataStringBuffer = new StringBuffer();
        dataStringBuffer.append("82");//标志位
        dataStringBuffer.append(BleConstant.FLAG_SYNCHRONIZATION_TIME);//校准时间命令
        //时间
        dataStringBuffer.append(time);

        // The time string is appended exactly as given, with no padding or length check, so the
        // checksum body is "82", the sync flag and that string.
        String dataContent = dataStringBuffer.toString();

        dataStringBuffer.insert(0, dataHead);
        //拼接crc16校验码
        dataStringBuffer.append(CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(dataContent), CRC16.hexStringToBytes(dataContent).length)));
        return dataStringBuffer.toString();
    }

    /**
     * 获取查找电量命令
     */
    public static String getFindElectricity() {
        return BleConstant.TTC_CMD_FIND_ELECTRICITY;
    }
    /**
     * 获取模式切换命令
     * @return
     */
    public static String getModelType(int workType) {
        //组装data
        String dataHead = BleConstant.DATA_HAED;
        StringBuffer dataStringBuffer = new StringBuffer();
        dataStringBuffer.append("82");//标志位
        dataStringBuffer.append(BleConstant.FLAG_MODEL_TYPE);//切换模式命令
        //工作模式
        dataStringBuffer.append(0);
        dataStringBuffer.append(workType);//模式

        String dataContent = dataStringBuffer.toString();

        dataStringBuffer.insert(0, dataHead);
        //拼接crc16校验码
        dataStringBuffer.append(CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(dataContent), CRC16.hexStringToBytes(dataContent).length)));
        return dataStringBuffer.toString();
    }

    /**
     * 获取查询上传数据指令
     * @param crc
     * @return
     */
    public static String getUpload(String crc) {

        //组装data
        String dataHead = BleConstant.DATA_HAED;
        StringBuffer dataStringBuffer = new StringBuffer();
        dataStringBuffer.append("82");//标志位
        dataStringBuffer.append(BleConstant.FLAG_UPLAOD_DATA);//读取上传数据的flag
        // The crc argument is appended verbatim and is therefore itself covered by the new
        // checksum.
        dataStringBuffer.append(crc);//获取通知的crc
        String dataContent = dataStringBuffer.toString();
        dataStringBuffer.insert(0, dataHead);
        //拼接crc16校验码
        dataStringBuffer.append(CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(dataContent), CRC16.hexStringToBytes(dataContent).length)));
        return dataStringBuffer.toString();
    }

    /**
     * 设置报警声超过多少s后关闭
     */
    public static String getSetSmokeNum(int closeDevTime) {
        //组装data
        String dataHead = BleConstant.DATA_HAED;
        StringBuffer dataStringBuffer = new StringBuffer();
        dataStringBuffer.append("82");//标志位
        dataStringBuffer.append(BleConstant.FLAG_SMOK_NUM);//报警声超过多少s后关闭的指令
        // Unlike the other builders, this body ends in a fixed "0200" plus a time field, and the
        // CRC16.crcHexSum result is placed in front of the body rather than after it.
        dataStringBuffer.append("0200");
        String dataStr = CRC16.IntToHex2(closeDevTime);
        // Only the length of the CRC16.IntToHex2 string is tested; the digits actually appended
        // are closeDevTime in decimal. Below two characters 5 gives "0500"; at exactly two
        // characters "00" then the decimal follows, so 30 would give "0030"; any other length
        // appends no time field.
        if (dataStr.length() < 2) {
            dataStringBuffer.append("0");
            dataStringBuffer.append(closeDevTime);//非通知的数据
            dataStringBuffer.append("00");
        } else if (dataStr.length() == 2) {
            dataStringBuffer.append("00");
            dataStringBuffer.append(closeDevTime);//非通知的数据
        }
        /**
         * 添加crc16;
         */
        dataStringBuffer.insert(0, CRC16.crcHexSum(dataStringBuffer.toString()));

        dataStringBuffer.insert(0, dataHead);
        StringBuffer fillBuffer = new StringBuffer();

        // The frame is padded to 20 characters with zeros inserted just before its final
        // character, not at the end; at 20 or more characters fillNum is zero or negative and
        // nothing is added.
        int fillNum = 20 - dataStringBuffer.length();
        for (int i = 0; i < fillNum; i++) {
            fillBuffer.append("0");
        }
        dataStringBuffer.insert(dataStringBuffer.length() - 1, fillBuffer.toString());
        return dataStringBuffer.toString();
    }

    /**
     * 查找电池电量 到 无需通知;
     */
    public static String getFindPower() {
        return BleConstant.TTC_CMD_FIND_POWER;
    }

    public static String getCheckCharging() {
        return BleConstant.TTC_CMD_DEV_CHECK_CHARGING;
    }

    public static String getCheckWork() {
        return BleConstant.TTC_CMD_DEV_CHECK_WORK;
    }


    public static String getSmokeTargt() {
        return BleConstant.TTC_CMD_SMOKE_TARGT;
    }


    public static String getUpdate() {
        return BleConstant.TTC_CMD_UPDATE;
    }

    public static String getDeviceStatus(int status) {
        //组装data
        String dataHead = BleConstant.DATA_HAED;
        StringBuffer dataStringBuffer = new StringBuffer();
        dataStringBuffer.append("82");//标志位
        dataStringBuffer.append(BleConstant.FLAG_CLOSE_DEV);//设置关闭设备
        // The status is prefixed with "0", so 1 gives "01"; the checksum covers "82", the close
        // flag and this field.
        dataStringBuffer.append("0" + status);//启动获取关闭;
        String dataContent = dataStringBuffer.toString();
        dataStringBuffer.insert(0, dataHead);
        //拼接crc16校验码
        dataStringBuffer.append(CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(dataContent), CRC16.hexStringToBytes(dataContent).length)));
        return dataStringBuffer.toString();
    }

    public static String getDevInit() {
        return BleConstant.TTC_CMD_DEV_INIT;
    }

    /**
     * Splits a hex payload into frames of curlength characters, pads the last short frame with
     * 'F', prefixes each frame with "FE8244", and appends one final entry of
     * BleConstant.TTC_CMD_CRC plus the checksum of the whole stripped payload. Example: 10
     * characters with curlength 4 give three frames, the last being 2 leftover characters plus
     * "FF". curlength must be non-zero or the division throws ArithmeticException.
     */
    public static List<String> getVerList(String curStr, int curlength) {
        // Whitespace is removed before any length is computed, so frame boundaries and the
        // checksum follow the cleaned string.
        curStr = curStr.replace(" ", "");
        curStr = removeSpecilChar(curStr);
        // An empty payload gives length 0 with lengUp true, so no frames are built and the list
        // holds only the checksum entry.
        int length = curStr.length() / curlength;
        boolean lengUp = (curStr.length() % curlength) == 0;
        int end = 0;
        int star = 0;//开始截取的位置
        if (!lengUp) {
            length = length + 1;
        }
        int num = curStr.length() % curlength;
        System.out.print("curlength = " + curStr.length() + " length = " + length + " " + (curStr.length() % curlength));
        List<String> mLists = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            StringBuffer subStr = new StringBuffer();
            if (i == (length - 1) && !lengUp) {
                star = i * curlength;
                end = star + num;
                System.out.print("\n" + " " + "第" + i + " 个 star = " + star + " end = " + end);
            } else {
                star = i * curlength;
                end = star + curlength;
            }
            subStr.append(curStr.substring(star, end));


            // Only the final partial frame can be short, and since num is that frame's length,
            // curlength - num is exactly its shortfall.
            if (subStr.length() < curlength) {
                int fillNum = curlength - num;
                for (int j = 0; j < fillNum; j++) {
                    subStr.append("F");
                }
            }
            System.out.print("\n" + " " + "第" + i + " 个 subString = " + subStr.toString());
            subStr.insert(0, "FE8244");
            mLists.add(subStr.toString());
        }
        StringBuffer crc = new StringBuffer();
        // The checksum entry covers the stripped payload alone, without the F padding or the frame
        // prefixes.
        crc.append(BleConstant.TTC_CMD_CRC);
        crc.append(CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(curStr), CRC16.hexStringToBytes(curStr).length)));
        mLists.add(crc.toString());
        System.out.print("\n" + " " + "curStr crc = " + CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(curStr), CRC16.hexStringToBytes(curStr).length)));
        return mLists;
    }

    /**
     * Uses the same chunking as getVerList with a fixed frame size of 34, but frames get no prefix
     * and no checksum entry is added; 70 characters give frames of 34, 34, and 2 characters plus
     * 32 'F'.
     */
    public static List<String> getVerTestList(String curStr) {
        System.out.print("curStr = " + curStr);
        curStr = curStr.replace(" ", "");
        curStr = removeSpecilChar(curStr);
        int length = curStr.length() / 34;
        boolean lengUp = (curStr.length() % 34) == 0;
        int end = 0;
        int star = 0;//开始截取的位置
        if (!lengUp) {
            length = length + 1;
        }
        int num = curStr.length() % 34;
        List<String> mLists = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            StringBuffer subStr = new StringBuffer();
            if (i == (length - 1) && !lengUp) {
                star = i * 34;
                end = star + num;
            } else {
                star = i * 34;
                end = star + 34;
            }
            subStr.append(curStr.substring(star, end));


            if (subStr.length() < 34) {
                int fillNum = 34 - num;
                for (int j = 0; j < fillNum; j++) {
                    subStr.append("F");
                }
            }
            StringBuffer fuleStr = new StringBuffer();
            fuleStr.append(subStr.toString());
            System.out.print("\n" + " " + "update" + " hex = " + fuleStr.toString());
            mLists.add(fuleStr.toString());
        }
        return mLists;
    }

    public static String removeSpecilChar(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative matches every whitespace run, including \n, \r and \t, and also
            // empty strings, which replaceAll replaces with nothing, so all whitespace is removed;
            // a null input returns an empty string.
            Pattern pattern = Pattern.compile("\\s*|\n|\r|\t");
            Matcher matcher = pattern.matcher(str);
            dest = matcher.replaceAll("");
        }
        return dest;
    }
}

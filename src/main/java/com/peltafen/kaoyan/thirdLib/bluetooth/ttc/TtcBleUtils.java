/*
 * Parses and builds hex-string packets for a Bluetooth device and recognises the device from
 * scan-record bytes. Incoming text has its spaces removed and is upper-cased. getPackage then
 * reads the third byte to send it to the answer parser or the data parser. Both parsers compare a
 * CRC over everything between the first and last byte with the final byte, and fill a BleResponse.
 * isFullPackage decides whether buffered text forms a whole packet, getResponsePackage builds a
 * reply padded to 20 hex characters, and the two target checks look for fixed flags at set offsets
 * in the scan record.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

import com.peltafen.gjhylibrary.utils.Gjlog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TtcBleUtils {

    protected static final String TAG = "TtcBleUtils";

    /**
     * The input must be decimal digits, or parseInt throws NumberFormatException; the result is
     * always a whole number returned as a double.
     */
    public static double CalculationPower(String hex){

        //实际电压，需要用到这个公式
        System.out.print(" hex = " + hex);
        // The string is the raw reading as a decimal integer, and the division is done in double,
        // so 4095 gives 122850 / 4096 = 29.99, which rounds to 30.
        double curStr = Integer.parseInt(hex)*30/4096.0;
        System.out.print(" curStr = " + curStr);
        // The pattern has no fraction digits and DecimalFormat rounds half-even by default, so 1.5
        // gives 2 and 2.5 also gives 2; the text is then parsed back to an int.
        DecimalFormat df=new DecimalFormat("######0");
        System.out.print("df.format(curStr) = " + df.format(curStr));
        return Integer.parseInt(df.format(curStr));
    }

    public static BleResponse getPackage(String hexString){
        // Characters 4 to 6 are the third byte, so input shorter than six characters after
        // stripping throws StringIndexOutOfBoundsException.
        hexString  = hexString.replaceAll(" ", "").toUpperCase();
        String receiveFlag = hexString.substring(4, 6);
        if (receiveFlag.equals(BleConstant.ANWER_HAED)){
            return resolveAnswerPackage(hexString);
        } else {
            return resolveDataPackage(hexString);
        }
    }

    /**
     * The body is 81, the answer header, 0200, the command and the response with a 0 in front, so
     * 3 becomes 03 while 12 becomes 012.
     */
    public static String getResponsePackage(String command, int response) {
        String header = BleConstant.DATA_HAED;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("81");
        stringBuffer.append(BleConstant.ANWER_HAED);
        stringBuffer.append("0200");
        stringBuffer.append(command);
        stringBuffer.append("0" + response);
        // The CRC is computed before the header is added, so it covers only the body; header, CRC
        // and body then appear in that order.
        String crc16 = CRC16.crcHexSum(stringBuffer.toString());
        stringBuffer.insert(0, crc16);
        stringBuffer.insert(0, header);

        StringBuffer buffer = new StringBuffer();
        int length = 20 - stringBuffer.length();
        for (int i = 0; i < length; i++) {
            buffer.append("0");
        }
        // The zeros go in before the last character rather than at the end, and nothing is trimmed
        // when the text is already 20 characters or longer.
        stringBuffer.insert((stringBuffer.length()-1), buffer.toString());
        return stringBuffer.toString();
    }

    //判断一个返回包数据是否是一个完整的包
    public static boolean isFullPackage(String hexString){
        hexString  = hexString.replaceAll(" ", "").toUpperCase();
        // Fewer than ten characters cannot hold the three leading bytes plus the two-byte length
        // read below.
        if (hexString.length() < 10){
            return false;
        }
        String answerFlag = hexString.substring(4, 6);
        // Answer packets are accepted without any length check.
        if (hexString.startsWith(BleConstant.DATA_HAED) && answerFlag.equals(BleConstant.ANWER_HAED)){
            return true;
        }
        // Only text starting FE8042 or FE8242 goes through the length check; any other prefix
        // counts as complete.
        if (!hexString.startsWith("FE8042") && !hexString.startsWith("FE8242")){
            return true;
        }
        //获取数据包的长度
        String lenHex = hexString.substring(6,10);
        //将长度转化为10进制的int类型数据
        int len = CRC16.hexToInt(lenHex);
        //获取去除包头，包尾部 CRC16 ,之后的数据长度
        int starLen = hexString.length() -12;
        System.out.print("\n len = "+len+" starLen = "+starLen + " hexString = " + hexString);
        // The 12 removed covers three leading bytes, two length bytes and the closing CRC byte,
        // and the length field counts payload bytes, so length 0002 needs 16 characters in all.
        if (starLen == len * 2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The first byte is read as the length of the first advertising structure, and the flag sits
     * 26 characters after that structure. A first byte of 02 gives 2 + 4 + 26 = 32. The bounds
     * check returns false on a short record instead of throwing.
     */
    public static boolean isTargetDev(byte[] bytes){
        String data = CRC16.bytesToHexString(bytes);
        Gjlog.d(TAG, "isTargetDev hex = " + data);
        if (data.length() > 14){
            String typeStr = data.substring(0,2);
            int typeValue = CRC16.hexToInt(typeStr);
            //广播类型 + 广播报文 + 长度类型 + 6D(广播类型)
            int index = typeStr.length() + typeValue * 2 + 26;
            if (index + 6 > data.length()){
                return false;
            }
            String flag =       data.substring(index,index+6);
            if (flag.equals(BleConstant.TTC_TARGET_FLAG)){
                return true;
            }
            if (flag.equals(BleConstant.YIKA_TARGET_FLAG)){
                return true;
            }
            if (flag.equals(BleConstant.TTC_TARGET_FLAG1)){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the four characters at 14 to 18 against three flags first, and only then falls back
     * to the offset search in isTargetDev.
     */
    public static boolean isTtcTargetDev(byte[] bytes){
        String data = CRC16.bytesToHexString(bytes);
        Gjlog.d(TAG, "isTargetDev hex = " + data);
        if (data.length() > 14){
            String flag = data.substring(14,18);
            if (flag.equals(BleConstant.TTC_TARGET_FLAG) ||
                    flag.equals(BleConstant.TTC_TARGET1_FLAG) ||
                    flag.equals(BleConstant.TTC_TARGET2_FLAG)){
                return true;
            }
            if (isTargetDev(bytes)){
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        // Its length field 0055 is 85 bytes, which matches the 170 payload characters that follow
        // it.
        String smokeCmd = "FE80420055121318131512131918041214111843121412234912141247191214131827121413435712141422421214143626121414415312141452591214161423121416323212141655401214171559";
        List<BleResponse> responseList = getPackage(smokeCmd).getDataList();
        System.out.print("size = "+responseList.size()+" getPackage(smokeCmd).getCmd() = "+getPackage(smokeCmd).getStatus());
        for (int i = 0; i < responseList.size(); i++) {
            System.out.print("\nStartTime = "+responseList.get(i).getStartTime());
        }
    }

    /**
     * 解析应答包
     */
    public static BleResponse resolveAnswerPackage(String hexString){
        BleResponse response = new BleResponse();
        hexString  = hexString.replaceAll(" ", "").toUpperCase();
        // When reached through getPackage this byte equals the answer header, so cmd holds that
        // header.
        String cmd = hexString.substring(4,6);
        response.setCmd(cmd);
        // The CRC over the middle bytes is formatted by IntToHex2 and must equal the packet's
        // final two characters.
        String cmds = hexString.substring(2,hexString.length()-2);
        String crcStr = CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(cmds), CRC16.hexStringToBytes(cmds).length));
        String crc = hexString.substring(hexString.length()-2,hexString.length());
        int anwerStatus;
        if (crcStr.equals(crc)){
            response.setStatus(BleConstant.CODE_OK);
            // Byte five is stored as data whether or not the CRC matches.
            String hexStr = hexString.substring(10,12);
            response.setData(hexStr);
            String realData = hexString.substring(12,14);
            // realData is two characters, so contains works here as an equality test.
            if (realData.contains("80")){
                anwerStatus = BleConstant.ANWER_CODE_SUCCESS;
            }else if (realData.contains("81")){
                anwerStatus = BleConstant.ANWER_CODE_FAIL;
            }else if (realData.contains("84")){
                anwerStatus = BleConstant.ANWER_CODE_NO_CHARGING;
            }else if (realData.contains("85")){
                anwerStatus = BleConstant.ANWER_CODE_NO_WORK;
            }else {
                // Status codes not listed above are parsed as decimal, so a code with a hex
                // letter, such as 8A, is reported as a failure.
                try {
                    anwerStatus = Integer.valueOf(realData);
                } catch (NumberFormatException e) {
                    anwerStatus = BleConstant.ANWER_CODE_FAIL;
                }
            }
        }else{
            response.setStatus(BleConstant.CODE_ERROR);
            String hexStr = hexString.substring(10,12);
            response.setData(hexStr);
            anwerStatus = BleConstant.ANWER_CODE_FAIL;
        }
        response.setAnswerStatus(anwerStatus);
        return response;

    }

    public static BleResponse resolveDataPackage(String hexString){
        BleResponse response = new BleResponse();
        hexString  = hexString.replaceAll(" ", "").toUpperCase();
        // Only a matching CRC fills fields beyond cmd and answer flag; a mismatch returns with
        // CODE_ERROR.
        String cmds = hexString.substring(2,hexString.length()-2);
        String crcStr = CRC16.IntToHex2(CRC16.CrcCal(CRC16.hexStringToBytes(cmds), CRC16.hexStringToBytes(cmds).length));
        String cmd = hexString.substring(4,6);
        String answerFlag = hexString.substring(2,4);
        response.setAnswerFlag(answerFlag);
        response.setCmd(cmd);
        String crc = hexString.substring(hexString.length()-2,hexString.length());
        List<BleResponse> responseList;
        if (crcStr.equals(crc)){
            response.setStatus(BleConstant.CODE_OK);
            StringBuffer buffer = new StringBuffer();
            buffer.append(hexString.substring(6,10));
            String len = buffer.toString();
            //将长度转化为10进制的int类型数据
            int size = CRC16.hexToInt(len);
            if (cmd.equals(BleConstant.FLAG_UPLOAD_POWER)){
                //上报功率的命令有4个字节，所以除以4
                if (size >= 4){
                    size = size /4;
                }
                String dataStr = hexString.substring(10,hexString.length()-2);
                responseList = new ArrayList<>();
                for (int i = 0; i < size; i++){
                    String startTime = dataStr.substring(i*8,i*8+4);
                    String power = dataStr.substring(i*8+4,(i+1)*8);
                    BleResponse response1 = new BleResponse();
                    response1.setTimestamp(String.valueOf(CRC16.hexToInt(startTime)));
                    response1.setCurPower(String.valueOf(CRC16.hexToInt(power)));
                    responseList.add(response1);
                }
            }else if (cmd.equals(BleConstant.FLAG_UPLOAD_ELECTRICITY)){//上报电量
                // The battery level is the first payload byte, and this branch returns without a
                // data list.
                String batteryLevel = hexString.substring(10,12);
                response.setBatteryStatus("");
                response.setBatteryLevel(String.valueOf(CRC16.hexToInt(batteryLevel)));
                return response;
            }else if (cmd.equals(BleConstant.FLAG_UPLOAD_SMOK_NUM)) {
                String dataStr = hexString.substring(10, hexString.length() - 2);
                responseList = new ArrayList<>();
                // Records are five bytes, or ten characters, each and are kept as raw hex for both
                // start and end time, so length 000A gives two records.
                for (int i = 0 ; i < (size/5); i++) {
                    String dt = dataStr.substring(i*10, (i+1)*10);
                    BleResponse response1 = new BleResponse();
                    response1.setStartTime(dt);
                    response1.setEndTime(dt);
                    response1.setSmokeNum(1);
                    // nextInt(25) yields 0 to 24, so this count is random in 20 to 44 and is not
                    // read from the packet.
                    response1.setMouthNum(20 + new Random().nextInt(25));
                    responseList.add(response1);
                }
            } else if (cmd.equals(BleConstant.FLAG_FIND_VERSION)){
                StringBuffer sb = new StringBuffer();
                // Each version byte is read as hex like the packet's other fields, so 01 02 0C
                // gives "1.2.12".
                sb.append(CRC16.hexToInt(hexString.substring(10,12))).append(".")
                        .append(CRC16.hexToInt(hexString.substring(12,14))).append(".")
                        .append(CRC16.hexToInt(hexString.substring(14,16)));
               response.setVersionName(sb.toString());
               return response;

            } else{
                // Any other command returns with CODE_OK and no data list.
                return response;
            }
            // Only the power and smoke-count branches reach this point, and each has built a list.
            response.setDataList(responseList);
        }else{
            response.setStatus(BleConstant.CODE_ERROR);
            return response;
        }
        return response;
    }

}

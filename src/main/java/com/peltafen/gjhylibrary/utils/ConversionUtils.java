/*
 * Static helpers that turn counts of minutes, seconds or milliseconds into minute/second strings
 * and doubles, format the current clock or timestamps with SimpleDateFormat, parse date strings
 * back to milliseconds, and move parsed dates back by days or minutes through Calendar. The
 * methods work only on their arguments and the current clock. Every formatter is created inside
 * the call, so no SimpleDateFormat instance is shared. The one mutable static, WEEK, bounds the
 * weekday lookups.
 */
package com.peltafen.gjhylibrary.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description 和转换相关的方法
 */
public class ConversionUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private ConversionUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    protected static final String TAG = "ConversionUtils";
    /**
     * 分钟转化成小时显示, 如 65 返回 1:5
     * @param minute
     * @return hour
     */
    public static String getMinuteConversionHour(int minute){

        // sec holds the leftover minutes, and nothing is zero-padded, so 65 gives "1:5" and 125
        // gives "2:5".
        long sec = minute % 60;
        long hour = minute / 60;

        String r = new StringBuffer().append(hour).append(":").append(sec).toString();
        return r;

    }


    /**
     * 分秒转秒 如 1.06  返回  66 秒
     * @param time
     * @return
     */
    public static String getConversionSecond(String time){
        int t;
        String m;
        String s;
        // The part after the dot counts as two digits of seconds. "1.06" gives 60+6=66, "1.6" is
        // padded to "60" and gives 120, and "2" with no dot gives 120.
        if(time.contains(".")){
            String[] arg = time.split("\\.");
            System.out.print("arg="+arg.length+" "+time.split(".").length);
            m = arg[0];
            s = arg[1];
            if(s.length()== 2  && s.startsWith("0")){
                s = s.substring(1,2);
            }else if (s.length()== 1){
                s = s+"0";
            }
            // A non-numeric part throws NumberFormatException, and "1." throws
            // ArrayIndexOutOfBoundsException because split drops the empty trailing piece.
            t = Integer.parseInt(m)*60 + Integer.valueOf(s);
        }else {
            m = time;
            t = Integer.valueOf(m) *60;
        }

        return String.valueOf(t);


    }

    /**
     * 是不是即将达到测试的时间 如  1.6 返回true
     * @param time
     * @return
     */
    public static Boolean getRunTime(String time){
        String[] arg ;
        if(time.contains(".")){
            arg = time.split("\\.");
            System.out.print("arg="+arg.length+" "+time.split("\\.").length);
            // True only for a single digit from 6 to 9 after the first dot: "1.6" gives true,
            // while "1.06", "1.60" and "1.5" give false. parseInt runs before the length test, so
            // a non-numeric part throws.
            if( arg.length >1  && Integer.parseInt(arg[1])>=6 && arg[1].length()==1 ){
                return true;
            }
        }

        return false ;

    }


    /** 秒转成分.秒
     * 如 66 秒返回 1.06, 超过一小时的只取不足一小时的部分
     * @param second 秒
     * @return 多少.多少
     */
    public static String getConversionMinute(int second){

        int min = 0;
        int sec = 0;

        // Above 3600 only the part within the hour is shown: 3725 leaves 125, which gives "2.05".
        // Exactly 3600 takes the else branch and gives "60.0".
        if(second>3600){// 假如大于一个小时
            sec = second % 3600;
            if(sec != 0){
                if(sec>=60){
                    min = sec / 60 ;
                    sec = sec % 60  ;
                }
            }

            // A zero remainder prints "0.0", for example 7200.
            return new StringBuffer().append(min).append((sec > 0 && sec < 10) ? ".0" : ".").append(sec).toString();
        }else{
            // 66 gives min 1 and sec 6, so "1.06"; 75 gives "1.15".
            min = second / 60;
            sec = second %60;
            if(sec!= 0){
                if(sec > 9){
                    return new StringBuffer().append(min).append(".").append(sec).toString();
                }else{
                    return new StringBuffer().append(min).append(".0").append(sec).toString();
                }

            }

            // Whole minutes end in a single zero, so 120 gives "2.0", not "2.00".
            return new StringBuffer().append(min).append(".").append(sec).toString();
        }





    }


    /**
     * 把毫秒数格式化成数字显示
     * @param cartime 毫秒数
     * @param lastime 为3时返回 秒.百毫秒, 否则返回 分.秒
     * @return first (成绩)
     */
    public static double getFormatDoubleTime(long cartime,int lastime){
        double first = 0;
        //1000为单位的秒数
        long second = cartime / 1000;
        //分钟数
        int fenzhong = (int) (second / 60);
        //秒钟数
        int seconds = (int) (second % 60);
        //百毫秒格式 0-9
        int mill = (int) (cartime % 1000 / 100);

        // mill is only the tenths digit of the millisecond part. 75,432 ms gives fenzhong 1,
        // seconds 15 and mill 4, and mode 3 turns that into 75.4 total seconds.
        if(3 == lastime ){
            if(fenzhong == 0  ){//不足一分钟
                first = Double.parseDouble(seconds+"."+ mill );//注意这里parseDouble 是百毫秒的单位
                DecimalFormat df=new DecimalFormat("######0.0");//格式化
                first = Double.valueOf(df.format(first));
            }else{//大于一分钟
                first = Double.parseDouble((seconds + fenzhong*60)+"."+mill);//注意这里parseDouble 是百毫秒的单位
                DecimalFormat df=new DecimalFormat("######0.0");//格式化
                first = Double.valueOf(df.format(first));
            }
        }else{
            // Other modes build minutes.seconds with the seconds padded to two digits. 75,432 ms
            // gives 1.15 and 65,000 ms gives 1.05. The double drops trailing zeros, so 70 s gives
            // 1.1.
            if(fenzhong == 0 ){//不足一分钟
                first = Double.parseDouble(fenzhong+(seconds <= 9 ? ".0" : ".")+seconds);
                DecimalFormat df=new DecimalFormat("######0.00");//格式化
                first = Double.valueOf(df.format(first));
            }else{//大于一分钟
                if(seconds <= 9){
                    first = Double.parseDouble(fenzhong+".0"+seconds);
                }else{
                    first = Double.parseDouble(fenzhong+"."+seconds);
                }
                DecimalFormat df=new DecimalFormat("######0.00");//格式化
                first = Double.valueOf(df.format(first));
            }
        }

        return  first;
    }



    /*格式化成 分:秒:百毫秒 的格式*/
    public static String getFormatTime(long timeStr) {

        String timeResult="";
        //由于格式化的问题这里计算100为单位的毫秒数
        long hisecond = timeStr%1000;

        //1000为单位的秒数
        long second = timeStr/1000;
        //秒钟数
        long seconds = second % 60;
        //分钟数
        long fenzhong = second / 60;
        // Only the tenths digit of the milliseconds is kept, without padding, so 12,469 ms gives
        // "00:12:4".
        timeResult = ""+hisecond/100;//这里打印的是百毫秒

        // Prefixing "00" and keeping the last two characters pads to two digits. 100 or more
        // minutes keep only the last two digits, so 100 minutes shows "00".
        timeResult = ("00"+seconds).substring(("00"+seconds).length()-2)+":"+timeResult  ;//秒
        timeResult = ("00"+fenzhong).substring(("00"+fenzhong).length()-2)+":"+timeResult  ;//分
        return timeResult;
    }



    /*格式化成分秒的格式*/
    public static String getFormatMinute(long timeStr) {

        String timeResult="";
        long hisecond = timeStr%1000;

        //1000为单位的秒数
        long second = timeStr/1000;
        //秒钟数
        long seconds = second % 60;
        //分钟数
        long fenzhong = second / 60;

        // Same padding as getFormatTime without the tenths part: 65,000 ms gives "01:05".
        timeResult = ("00"+seconds).substring(("00"+seconds).length()-2)  ;//秒
        timeResult = ("00"+fenzhong).substring(("00"+fenzhong).length()-2)+":"+timeResult  ;//分
        return timeResult;
    }


    /**
     * 获得本周的周几 如 星期一 , 星期二 ... 星期日
     * @return
     */
    public static String getWeekNum(){
        // Pattern "E" gives the short weekday name in the default locale, so the text follows the
        // device language.
        SimpleDateFormat formatter = new SimpleDateFormat("E");
        return formatter.format(new java.util.Date() );
    }

    /**
     * Loop bound over the seven-entry weekDays arrays in getCurWeekNum and getWeek.
     */
    public static int WEEK = 7 ;

    /**
     * 获得今天是本周第几天, 如周四返回为4
     * @return
     */
    public static int getCurWeekNum(){
        String[] weekDays = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

        SimpleDateFormat formatter = new SimpleDateFormat("E");
        SimpleDateFormat formatter2   =   new SimpleDateFormat("yyMMdd-HHmmss");
        String weeks =formatter2.format(new  java.util.Date());
        String week = formatter.format(new java.util.Date());
        int res=1;

        for (int i=1;i<=WEEK;i++){
            System.out.print(" week = "+weekDays[i-1]+" weekStr = "+week);
            // The array starts on Monday, so Sunday gives 7. A match needs the default locale's
            // short weekday names to equal these strings; with no match res stays 1.
            if(week.equals(weekDays[i-1])){
                res=i;
            }
        }
        return res;
    }

    /**
     * 功能描述：获得当前时间, 格式为 yyMMdd + 周几(01-07) + HHmmss
     *
     * @return
     */
    public static String getWeek() {
        String[] weekDays = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

        SimpleDateFormat formatter = new SimpleDateFormat("E");
        SimpleDateFormat formatter2   =   new SimpleDateFormat("yyMMdd-HHmmss");
        String weeks =formatter2.format(new  java.util.Date());
        String week = formatter.format(new java.util.Date());
        // Used as-is when no weekday name matches.
        String res="01";

        for (int i=1;i<=WEEK;i++){
            if(week.equals(weekDays[i-1])){
                System.out.print("weekStr = "+week+" weekDays[] ="+weekDays[i-1]);
                res="0"+i;
            }
        }

        // The "-" between date and time becomes the two-digit day number, so on a Thursday the
        // result is yyMMdd, then "04", then HHmmss.
        return weeks.replaceAll("-",res);


    }

    //格式1：yyyy-MM-dd HH:mm:ss:SSS
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                .format(new Date(System.currentTimeMillis()));
    }

    //格式1：yyyy-MM-dd HH:mm:ss
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
    }


    public static String getCurYear() {
        return new SimpleDateFormat("yyyy")
                .format(new Date(System.currentTimeMillis()));
    }

    public static String getCurMonth() {
        // Returns month and day as MM-dd.
        return new SimpleDateFormat("MM-dd")
                .format(new Date(System.currentTimeMillis()));
    }


    /**
     * 时间戳转时间,日期
     *
     * @param timeStr
     * @return
     */
    public static String getConversionStringTime(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStr));
    }

    /**
     * 时间戳转时间,到天
     *
     * @param timeStr
     * @return
     */
    public static String getConversionStringData(long timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStr));
    }


    /**
     * 时间转长整型
     *
     */
    public static long getConversionlongTime(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 0 is returned when parsing fails, which is the same value as the epoch instant, so
        // callers cannot tell failure from that instant by value.
        long time=0;
        try {
            time = sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }




    // 时间 (yyyy-MM-dd HH:mm) 减去几天
    public static String getAgeByDate(String birthDayStr, int age) {
        // DAY_OF_YEAR subtraction carries across month and year boundaries: the first of a month
        // minus 1 gives the last day of the previous month. A negative age moves the date forward.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date birthDate = null;
        try {
            birthDate = dateFormat.parse(birthDayStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // A malformed string is rethrown as IllegalArgumentException, wrapping the
            // ParseException.
            throw new IllegalArgumentException(e);
        }
        calendar.setTime(birthDate);
        calendar.add(Calendar.DAY_OF_YEAR,-age);

        return dateFormat.format(calendar.getTime());
    }


    // 日期 (yyyy-MM-dd) 减去几天
    public static String getTargetDate(String birthDayStr, int age) {
        // Same steps as getAgeByDate, but on date-only strings.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(birthDayStr);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR,-age);

        return dateFormat.format(calendar.getTime());
    }


    /**
     * 时间减去几分钟, 时间格式为 yyyyMMddHHmmss
     * @return
     */
    public static String getTtcTargetDate(String birthDayStr, int time){
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date birthDate = null;
        try {
            birthDate = dateFormat.parse(birthDayStr);
            calendar.setTime(birthDate);
            // Minutes carry into hours and days: a time of day 195510 minus 4 gives 195110.
            calendar.add(Calendar.MINUTE,-time);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // If parsing failed, calendar still holds the current time, so the current moment is
        // formatted and returned.
        return dateFormat.format(calendar.getTime());
    }



    /**
     * 测试时间差
     */
    public static void main(String[] args){
        // Prints sample results of getTtcTargetDate and getFormatTime to standard output.
        System.out.print("result1 = 20180912195510" +"\n"+"result2 = "+getTtcTargetDate("20180912195510",4));
        System.out.print("result = "+getFormatTime(12469));
    }
}

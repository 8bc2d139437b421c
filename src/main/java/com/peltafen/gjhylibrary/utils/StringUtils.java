package com.peltafen.gjhylibrary.utils;

/**
 * @Description 和字符串相关的方法
 */
public class StringUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private StringUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 是否为空: null、只有空白字符, 或服务器返回的 "null"
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 字符串 str 中 sub 出现的次数, 如 ("1.2.3", ".") 返回 2
     */
    public static int stringNumbers(String str, String sub) {
        if (str == null || sub == null || sub.length() == 0) {
            return 0;
        }
        int count = 0;
        int index = str.indexOf(sub);
        while (index != -1) {
            count++;
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }
}

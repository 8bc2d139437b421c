/*
 * Holds an int isfollow and a ListData array in list.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DynamDataDtail implements Serializable {
    public int isfollow;
    public ListData[] list;
}

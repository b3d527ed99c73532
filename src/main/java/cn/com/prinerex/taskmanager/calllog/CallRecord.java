/*
 * Holds one call-log row; fields default to empty strings, zero duration and the creation time as
 * date.
 */
package cn.com.prinerex.taskmanager.calllog;

import java.util.Date;

public class CallRecord {

    String type = "";
    String name = "";
    String number = "";
    Date date = new Date();
    long duration = 0;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

}

/*
 * Holds one track entry as name, path and time Strings plus a check flag.
 */
package com.lordenia.zy.simonhome.element.beans;

public class MusicBean {
    /**
     * Defaults to false; the getter uses the get prefix, so the flag is reached as getIscheck
     * rather than isIscheck.
     */
    private boolean ischeck;
    private String name;
    private String path;
    private String time;

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

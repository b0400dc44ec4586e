/*
 * Serializes any subclass instance to JSON and logs it under the subclass's simple name.
 */
package cn.rongcloud.voiceroom.model;

import cn.rongcloud.voiceroom.utils.JsonUtils;
import cn.rongcloud.voiceroom.utils.VMLog;

/**
 * bean基类
 */
public abstract class BaseInfo{


    public String toJson(){
        final String json = JsonUtils.toJson(this);
        VMLog.e(getClass().getSimpleName(),"toJson:"+json);
        return json;
    }

}

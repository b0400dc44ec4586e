// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.userinfo, not served): the app's sources of user
// and group names and portraits. A provider may answer null and fill the cache later.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}

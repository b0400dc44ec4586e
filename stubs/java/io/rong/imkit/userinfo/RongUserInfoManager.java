// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.userinfo, not served): caches user and group
// info; what is not cached yet is asked of the app's provider (once per id: a provider that answers
// null fills the cache later through refresh), and a refreshed entry redraws IMKit's views.
package io.rong.imkit.userinfo;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider) {
        userInfoProvider = provider;
        synchronized (asked) {
            asked.clear();
        }
    }

    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider) {
        groupInfoProvider = provider;
        synchronized (asked) {
            asked.clear();
        }
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info;
        synchronized (users) {
            info = users.get(userId);
        }
        if (info == null && userInfoProvider != null && firstAsk("u:" + userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                synchronized (users) {
                    users.put(userId, info);
                }
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group;
        synchronized (groups) {
            group = groups.get(groupId);
        }
        if (group == null && groupInfoProvider != null && firstAsk("g:" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                synchronized (groups) {
                    groups.put(groupId, group);
                }
            }
        }
        return group;
    }

    private boolean firstAsk(String key) {
        synchronized (asked) {
            return asked.add(key);
        }
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info == null) {
            return;
        }
        synchronized (users) {
            users.put(info.getUserId(), info);
        }
        IMCenter.getInstance().notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null) {
            return;
        }
        synchronized (groups) {
            groups.put(group.getId(), group);
        }
        IMCenter.getInstance().notifyChanged();
    }
}

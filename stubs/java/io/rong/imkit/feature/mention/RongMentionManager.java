// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.feature.mention, not served): holds the app's
// source of group members for @-mentions. This stand-in's input has no @-member picker, so the
// source is kept and not asked.
package io.rong.imkit.feature.mention;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public class RongMentionManager {

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    private static final RongMentionManager instance = new RongMentionManager();

    private IGroupMembersProvider groupMembersProvider;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }
}

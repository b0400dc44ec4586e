// Stand-in for Realm Java (io.realm, not usable here): the accessor interface Realm's annotation
// processor generates for the app's FriendsCache class.
package io.realm;

public interface FriendsCacheRealmProxyInterface {

    long realmGet$userId();

    void realmSet$userId(long userId);

    String realmGet$nickName();

    void realmSet$nickName(String nickName);

    String realmGet$userAvatar();

    void realmSet$userAvatar(String userAvatar);
}

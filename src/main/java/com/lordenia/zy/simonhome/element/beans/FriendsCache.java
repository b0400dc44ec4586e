/*
 * Realm-persisted record of a friend's id, nickname and avatar, keyed by userId. The public
 * getters and setters never touch the fields directly; they go through the realmGet$/realmSet$
 * methods, which here just read and write the fields but which a managed Realm proxy subclass
 * overrides to read and write the database instead.
 */
package com.lordenia.zy.simonhome.element.beans;

import io.realm.FriendsCacheRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class FriendsCache extends RealmObject implements FriendsCacheRealmProxyInterface {

    /**
     * As the primary key, userId must be unique within a Realm; if it is never set it stays at the
     * long default of 0.
     */
    @PrimaryKey
    private long userId;

    private String nickName;

    private String userAvatar;

    public FriendsCache() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public void setUserAvatar(String userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    /**
     * On an unmanaged instance these field-backed implementations are what the public accessors
     * reach.
     */
    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}

/*
 * Keeps the room's seat list in one process-wide store behind a single lock. The list is static
 * and reached only through the sole instance, and every method synchronizes on that instance.
 * Lookups return clone() results of stored seats, while replaceSeat stores the object it is given.
 */
package cn.rongcloud.voiceroom.engine;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import java.util.ArrayList;
import java.util.List;

class VoiceSeatStore {

  private final static VoiceSeatStore instance = new VoiceSeatStore();
  private final static List<RCVoiceSeatInfo> seats = new ArrayList<>();

  protected static VoiceSeatStore getInstance() {
    return instance;
  }

  private VoiceSeatStore() {
  }

  protected synchronized void clearSeats() {
    seats.clear();
  }

  /**
   * 初始化麦位
   *
   * @param countLimit 麦位数量
   * @return 是否初始化成功
   */
  protected synchronized boolean initSeats(int countLimit) {
    // Only fills an empty list, so a call made while seats exist returns false and changes
    // nothing; a limit of 0 or below also returns false.
    if (seats.isEmpty() && countLimit > 0) {
      for (int i = 0; i < countLimit; i++) {
        RCVoiceSeatInfo seat = new RCVoiceSeatInfo();
        seat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
        seats.add(seat);
      }
      return true;
    }
    return false;
  }

  protected synchronized void resetSeats(int countLimit) {
    // A limit of 0 or less leaves the current seats unchanged.
    if (countLimit > 0) {
      List<RCVoiceSeatInfo> template = new ArrayList<>();
      for (int i = 0; i < countLimit; i++) {
        RCVoiceSeatInfo seat = new RCVoiceSeatInfo();
        seat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
        template.add(seat);
      }
      // 保留 0 号麦位上正在使用的用户
      RCVoiceSeatInfo seatInfo = getSeat(0);
      // Seat 0 carries over only if it is in use by a non-empty user; e.g. with a limit of 4 the
      // new list holds that seat followed by 3 empty ones.
      if (seatInfo != null
          && RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing == seatInfo.getStatus()
          && !TextUtils.isEmpty(seatInfo.getUserId())) {
        template.remove(0);
        template.add(0, seatInfo);
      }
      // The new list is built first, so the clear and refill happen only after seat 0 has been
      // read.
      seats.clear();
      seats.addAll(template);
    }
  }

  /**
   * 获取麦位信息
   *
   * @param index 麦位索引
   * @return 麦位信息的副本，索引无效时返回 null
   */
  protected synchronized RCVoiceSeatInfo getSeat(int index) {
    if (isValidIndex(index)) {
      return seats.get(index).clone();
    }
    return null;
  }

  protected synchronized boolean isValidIndex(int index) {
    return index >= 0 && index < seats.size();
  }

  protected synchronized RCVoiceSeatInfo replaceSeat(int index, RCVoiceSeatInfo newInfo) {
    RCVoiceSeatInfo origin = null;
    if (isValidIndex(index)) {
      origin = seats.remove(index);
      seats.add(index, newInfo);
    } else {
      // An invalid index appends the seat and returns null; e.g. with 3 seats, index 5 places the
      // new seat at index 3.
      seats.add(newInfo);
    }
    return origin;
  }

  protected synchronized int getSeatCount() {
    return seats.size();
  }

  protected synchronized int getSeatIndexByUserId(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return -1;
    }
    // Returns the first matching index, or -1 for an empty id or no match.
    final int size = seats.size();
    for (int i = 0; i < size; i++) {
      if (userId.equals(seats.get(i).getUserId())) {
        return i;
      }
    }
    return -1;
  }

  protected synchronized RCVoiceSeatInfo getSeatByUserId(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return null;
    }
    for (RCVoiceSeatInfo seat : seats) {
      if (userId.equals(seat.getUserId())) {
        return seat.clone();
      }
    }
    return null;
  }

  protected synchronized boolean containsUser(String userId) {
    return getSeatByUserId(userId) != null;
  }

  protected synchronized List<RCVoiceSeatInfo> getAllSeats() {
    List<RCVoiceSeatInfo> result = new ArrayList<>(16);
    int size = seats.size();
    for (int i = 0; i < size; i++) {
      result.add(seats.get(i).clone());
    }
    return result;
  }
}

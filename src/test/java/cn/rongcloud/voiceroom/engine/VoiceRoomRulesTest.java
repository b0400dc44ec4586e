/*
 * Robolectric tests of what the seat store, the PK info and the engine are expected to do: lay
 * seats out once and reset them, hand out copies, handle bad indexes, require a complete PK that
 * survives a Parcel round trip, and report engine failures through callbacks. The store is one
 * shared instance, so every test starts from the state emptyTheStore leaves.
 */
package cn.rongcloud.voiceroom.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCPKInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

import com.lordenia.zy.simonhome.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the voice rooms' seats and PK rest on: the engine's seat store, its PK info, its failures. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomRulesTest {

    /**
     * The same singleton in every test, so state set here carries over unless cleared.
     */
    private final VoiceSeatStore store = VoiceSeatStore.getInstance();

    /**
     * Without this, a layout from one test would make the next test's initSeats return false.
     */
    @After
    public void emptyTheStore() {
        store.clearSeats();
    }

    /**
     * A seat marked in use by the given user.
     */
    private static RCVoiceSeatInfo taken(String userId) {
        RCVoiceSeatInfo seat = new RCVoiceSeatInfo();
        seat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing);
        seat.setUserId(userId);
        return seat;
    }

    @Test
    public void seatsAreLaidOutOnceAndAResetKeepsOnlyTheHost() {
        // A count of zero is refused, the first real layout is accepted, and a second layout is
        // refused, leaving 9 seats.
        assertFalse(store.initSeats(0));
        assertTrue(store.initSeats(9));
        assertFalse(store.initSeats(4));
        assertEquals(9, store.getSeatCount());

        store.replaceSeat(0, taken("host"));
        store.replaceSeat(3, taken("guest"));
        assertEquals(3, store.getSeatIndexByUserId("guest"));
        assertTrue(store.containsUser("host"));

        // Shrinking to 5: the host on seat 0 stays, the guest on seat 3 is cleared and that seat
        // reads as empty.
        store.resetSeats(5);
        assertEquals(5, store.getSeatCount());
        assertEquals("host", store.getSeat(0).getUserId());
        assertEquals(-1, store.getSeatIndexByUserId("guest"));
        assertEquals(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty, store.getSeat(3).getStatus());
    }

    @Test
    public void readersGetCopiesAndBadIndexesNothing() {
        store.initSeats(2);
        // getSeat is expected to return a copy, so this edit must not reach the store.
        store.getSeat(1).setUserId("intruder");
        assertFalse(store.containsUser("intruder"));
        // With 2 seats the valid indexes are 0 and 1, so 2 and -1 both give null.
        assertNull(store.getSeat(2));
        assertNull(store.getSeat(-1));
        assertEquals(-1, store.getSeatIndexByUserId(""));

        // An index past the end returns null, yet the test expects the seat to be added at the
        // next free index, 2.
        assertNull(store.replaceSeat(7, taken("late")));
        assertEquals(2, store.getSeatIndexByUserId("late"));
    }

    @Test
    public void aPkNeedsBothRoomsAndBothUsersAndCrossesTheBinderWhole() {
        RCPKInfo pk = new RCPKInfo();
        pk.setInviterRoomId("600001");
        pk.setInviterId("7");
        pk.setInviteeRoomId("600002");
        // Not checked until all four fields (both rooms, both users) are set.
        assertFalse(pk.checked());
        pk.setInviteeId("8");
        assertTrue(pk.checked());

        Parcel parcel = Parcel.obtain();
        pk.writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from the write position would find no data.
        parcel.setDataPosition(0);
        RCPKInfo read = RCPKInfo.CREATOR.createFromParcel(parcel);
        assertEquals("600001", read.getInviterRoomId());
        assertEquals("7", read.getInviterId());
        assertEquals("600002", read.getInviteeRoomId());
        assertEquals("8", read.getInviteeId());
    }
    @Test
    public void theEngineReportsASeatItCannotGiveThroughTheCallback() {
        store.initSeats(3);
        // Each slot stays 0 until its callback runs; -1 marks success, any other value is the
        // error code.
        int[] codes = {0, 0};
        RCVoiceRoomCallback enter = callback(codes, 0), leave = callback(codes, 1);
        // Index 9 is outside the 3 laid-out seats, and leaving without holding a seat is expected
        // to fail too.
        RCVoiceRoomEngine.getInstance().enterSeat(9, enter);
        RCVoiceRoomEngine.getInstance().leaveSeat(leave);
        // The callbacks may arrive later on the main looper, so the loop runs it until both slots
        // are filled.
        TestBackend.await(() -> codes[0] != 0 && codes[1] != 0);
        assertEquals(VoiceRoomErrorCode.RCVoiceRoomSeatIndexOutOfRange.getCode(), codes[0]);
        assertEquals(VoiceRoomErrorCode.RCVoiceRoomUserNotOnSeat.getCode(), codes[1]);
    }

    private static RCVoiceRoomCallback callback(int[] codes, int slot) {
        return new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                codes[slot] = -1;
            }

            @Override
            public void onError(int code, String message) {
                codes[slot] = code;
            }
        };
    }
}

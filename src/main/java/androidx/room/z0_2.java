/*
 * Combines an abstract ViewDragHelper.Callback with static helpers. The final overrides forward to
 * short abstract methods and drop the dx and dy arguments. One helper finds the NavController for
 * the navHostFragment id, and the rest read SafeParcel-formatted parcels. A read starts with f0,
 * which checks the object header and returns the end position. The caller then loops over field
 * headers, passing each one to a typed reader or to b0 to skip it. w checks that the position
 * lands exactly on the end.
 */
package androidx.room;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import com.pelmenix.launcher.R;

/**
 * Shared helpers (SafeParcel reading, navigation). Also the base of ViewDragHelper callbacks written
 * under short method names (SwipeDismissCallback): each Callback method hands on to its short name.
 */
public abstract class z0_2 extends androidx.customview.widget.ViewDragHelper.Callback {
    public abstract int F(android.view.View child);

    public abstract void M(android.view.View child, int pointerId);

    public abstract void N(int state);

    public abstract void O(android.view.View child, int left, int top);

    public abstract void P(android.view.View child, float xVelocity, float yVelocity);

    public abstract boolean e0(android.view.View child, int pointerId);

    public abstract int g(android.view.View child, int left);

    public abstract int h(android.view.View child, int top);

    /**
     * Every override is final and passes its arguments straight on, so subclasses implement only
     * the short methods.
     */
    @Override
    public final int getViewHorizontalDragRange(android.view.View child) {
        return F(child);
    }

    @Override
    public final void onViewCaptured(android.view.View child, int pointerId) {
        M(child, pointerId);
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        N(state);
    }

    /**
     * dx and dy are dropped; the short method receives only the new left and top.
     */
    @Override
    public final void onViewPositionChanged(android.view.View child, int left, int top, int dx, int dy) {
        O(child, left, top);
    }

    @Override
    public final void onViewReleased(android.view.View child, float xVelocity, float yVelocity) {
        P(child, xVelocity, yVelocity);
    }

    @Override
    public final boolean tryCaptureView(android.view.View child, int pointerId) {
        return e0(child, pointerId);
    }

    /**
     * The clamped value is returned unchanged, and it is the coordinate where ViewDragHelper
     * places the child.
     */
    @Override
    public final int clampViewPositionHorizontal(android.view.View child, int left, int dx) {
        return g(child, left);
    }

    @Override
    public final int clampViewPositionVertical(android.view.View child, int top, int dy) {
        return h(child, top);
    }

    /**
     * The activity's NavController: the one of its navHostFragment (activity_main), found through
     * the fragment manager so it works before the host's view is attached.
     */
    public static NavController y(Activity activity) {
        // The host is looked up by id through the fragment manager, so the lookup does not depend
        // on the host's view.
        if (activity instanceof FragmentActivity) {
            Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.navHostFragment);
            if (host instanceof NavHostFragment) {
                return ((NavHostFragment) host).getNavController();
            }
        }
        // Reached when the activity is not a FragmentActivity or the fragment under that id is not
        // a NavHostFragment; Navigation's view-based lookup throws IllegalStateException when no
        // controller is set there.
        return Navigation.findNavController(activity, R.id.navHostFragment);
    }

    // SafeParcel reader statics (Play services' SafeParcelReader, under the short names the parcel
    // creators call). A field is a header int (id in the low 16 bits, size in the high 16, or
    // 0xFFFF there and the size in the next int) followed by its payload.

    /** Thrown when a parcel does not follow the SafeParcel layout. */
    public static final class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    /** readSize: the payload size of the field whose header was just read. */
    public static int X(int header, Parcel parcel) {
        // Example: for header 0x00080003 the high half is 0x0008, so the size is 8 and nothing
        // more is read; for a header whose high half is 0xFFFF, the size is the next int. The mask
        // after the signed shift keeps the inline size between 0 and 0xFFFE.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Checks that a field's size is the one its type has. */
    public static void g0(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /** Reads a field's size and checks that it is the one its type has. */
    public static void i0(Parcel parcel, int header, int expected) {
        g0(parcel, X(header, parcel), expected);
    }

    /** validateObjectHeader: reads the object header (id 0x4F45) and returns the object's end position. */
    public static int f0(Parcel parcel) {
        int header = parcel.readInt();
        int size = X(header, parcel);
        // start is taken after X, which may have consumed an extra size int, so start points at
        // the first field.
        int start = parcel.dataPosition();
        // The cast to char keeps only the low 16 bits, so the size bits in the upper half never
        // affect the id check.
        if ((char) header != 0x4F45) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // A start plus size that overflows int wraps to a negative number and fails end < start;
        // an end past dataSize means the object claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** ensureAtEnd: the object's fields must end exactly at its end position. */
    public static void w(int end, Parcel parcel) {
        // Any position other than end fails, whether it is before end or past it.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    /** skipUnknownField: moves past a field this reader does not know. */
    public static void b0(int header, Parcel parcel) {
        int size = X(header, parcel);
        // Reads the size, which may consume an extra int, then jumps past the payload without
        // reading it.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** readInt. */
    public static int U(int header, Parcel parcel) {
        // The field must declare exactly 4 bytes, and any other size throws ParseException before
        // the value is read; readLong requires 8.
        i0(parcel, header, 4);
        return parcel.readInt();
    }

    /** readBoolean. */
    public static boolean R(int header, Parcel parcel) {
        i0(parcel, header, 4);
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    /** readLong. */
    public static long V(int header, Parcel parcel) {
        i0(parcel, header, 8);
        return parcel.readLong();
    }

    /** readLongObject: null when the field is empty. */
    public static Long W(int header, Parcel parcel) {
        int size = X(header, parcel);
        // Size 0 means the Long is absent; any other size must be exactly 8.
        if (size == 0) {
            return null;
        }
        g0(parcel, size, 8);
        return parcel.readLong();
    }

    /** readFloat. */
    public static float S(int header, Parcel parcel) {
        i0(parcel, header, 4);
        return parcel.readFloat();
    }

    private interface Payload<T> {
        T read(Parcel parcel);
    }

    /** Reads a sized payload, null when it is empty, and moves to the field's end. */
    private static <T> T sized(int header, Parcel parcel, Payload<T> payload) {
        // The size is read before start is recorded, so start is the first payload byte.
        int size = X(header, parcel);
        int start = parcel.dataPosition();
        // With size 0 nothing more is read, and the position already sits at the field's end.
        if (size == 0) {
            return null;
        }
        T value = payload.read(parcel);
        // Jumps to the field's end whatever the payload reader consumed, so padding or unread
        // bytes inside the field are skipped.
        parcel.setDataPosition(start + size);
        return value;
    }

    /** readIBinder. */
    public static IBinder T(int header, Parcel parcel) {
        return sized(header, parcel, Parcel::readStrongBinder);
    }

    /** createString. */
    public static String s(int header, Parcel parcel) {
        return sized(header, parcel, Parcel::readString);
    }

    /** createBundle. */
    public static Bundle n(int header, Parcel parcel) {
        return sized(header, parcel, Parcel::readBundle);
    }

    /** createByteArray. */
    public static byte[] o(int header, Parcel parcel) {
        return sized(header, parcel, Parcel::createByteArray);
    }

    /** createIntArray. */
    public static int[] p(int header, Parcel parcel) {
        return sized(header, parcel, Parcel::createIntArray);
    }

    /** createStringList. */
    public static ArrayList<String> t(int header, Parcel parcel) {
        return sized(header, parcel, Parcel::createStringArrayList);
    }

    /** createParcelable: the value its creator reads. */
    public static <T> T r(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        // The creator reads from the current position; sized then moves to the field's end however
        // much the creator consumed.
        return sized(header, parcel, creator::createFromParcel);
    }

    /** createTypedArray. */
    public static <T> T[] u(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return sized(header, parcel, in -> in.createTypedArray(creator));
    }

    /** createTypedList. */
    public static <T> ArrayList<T> v(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return sized(header, parcel, in -> in.createTypedArrayList(creator));
    }
}

/*
 * Holds an activity's result code and its optional result Intent as an immutable value that can
 * pass through a Parcel and print readably. writeToParcel and the Parcel constructor must agree on
 * the order of fields: the int code first, then a 0/1 presence flag, then the Intent only when the
 * flag is 1. CREATOR rebuilds instances through that constructor. toString names the two standard
 * codes through Companion.formatResultCode.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final ActivityResult.Companion Companion = new ActivityResult.Companion();
    private final int resultCode;
    private final Intent data;
    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel parcel) {
            return new ActivityResult(parcel);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    public final int getResultCode() {
        return this.resultCode;
    }

    public final Intent getData() {
        return this.data;
    }

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String resultCodeText = ActivityResult.Companion.formatResultCode(this.resultCode);
        return "ActivityResult{resultCode=" + resultCodeText + ", data=" + this.data + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        // Without the presence flag, a reader could not tell whether Intent bytes follow, and a
        // null Intent could not round-trip.
        dest.writeInt(this.data != null ? 1 : 0);
        if (this.data != null) {
            this.data.writeToParcel(dest, flags);
        }

    }

    public ActivityResult(Parcel parcel) {
        // Java evaluates arguments left to right, so the code is read before the flag, matching
        // writeToParcel; for example, code -1 with flag 0 yields ActivityResult(-1, null).
        this(parcel.readInt(), parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null);
    }

    public static final class Companion {
        /**
         * For example, formatResultCode(Activity.RESULT_OK) returns "RESULT_OK", while
         * formatResultCode(5) returns "5".
         */
        public final String formatResultCode(int resultCode) {
            String name;
            // Any other code, such as a custom RESULT_FIRST_USER + n, is printed as a plain number.
            switch(resultCode) {
            case Activity.RESULT_OK:
                name = "RESULT_OK";
                break;
            case Activity.RESULT_CANCELED:
                name = "RESULT_CANCELED";
                break;
            default:
                name = String.valueOf(resultCode);
            }

            return name;
        }

        private Companion() {
        }
    }
}

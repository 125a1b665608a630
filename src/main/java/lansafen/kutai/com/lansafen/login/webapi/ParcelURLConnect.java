/*
 * Parcelable holder for an HttpsURLConnection reference. writeToParcel writes nothing and
 * createFromParcel returns a fresh instance, so a copy rebuilt from a parcel holds a null
 * connection.
 */
package lansafen.kutai.com.lansafen.login.webapi;

import android.os.Parcel;
import android.os.Parcelable;

import javax.net.ssl.HttpsURLConnection;

public class ParcelURLConnect implements Parcelable {
    HttpsURLConnection con;
    public HttpsURLConnection getURLConnect() {
        return con;
    }

    public void setURLConnect(HttpsURLConnection con) {
        this.con = con;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ParcelURLConnect> CREATOR = new Parcelable.Creator<ParcelURLConnect>() {
        @Override
        public ParcelURLConnect createFromParcel(Parcel in) {
            return new ParcelURLConnect();
        }

        @Override
        public ParcelURLConnect[] newArray(int size) {
            return new ParcelURLConnect[size];
        }
    };
}

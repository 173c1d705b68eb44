/*
 * Address-book contact with a tick state for the invite list, passable as a Parcelable.
 * writeToParcel and CREATOR must agree on order: key, name, phone, then selected as an int;
 * changing one without the other scrambles the fields.
 */
package com.privetor.data.invite;

import android.os.Parcel;
import android.os.Parcelable;

/** A contact of the address book to invite (type 1); its fields are what the server receives. */
public class InviteContact extends Contact implements Parcelable {
    private String name;
    private String phone;
    private boolean selected;

    /**
     * selected starts false; only setSelected or reading from a parcel sets it.
     */
    public InviteContact(String key, String name, String phone) {
        setKey(key);
        this.name = name;
        this.phone = phone;
    }

    @Override
    public int getType() {
        return 1;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
        dest.writeString(name);
        dest.writeString(phone);
        // Written as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<InviteContact> CREATOR = new Creator<InviteContact>() {
        @Override
        public InviteContact createFromParcel(Parcel in) {
            // Java evaluates the three readString calls left to right, so they match the key,
            // name, phone order written above.
            InviteContact contact = new InviteContact(in.readString(), in.readString(), in.readString());
            contact.selected = in.readInt() == 1;
            return contact;
        }

        @Override
        public InviteContact[] newArray(int size) {
            return new InviteContact[size];
        }
    };
}

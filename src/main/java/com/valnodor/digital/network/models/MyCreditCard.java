/*
 * Holds payment card details (number, expiry month and year, holder name, CVV, a validity flag)
 * and two forms of card type, and passes them between Android components as a Parcelable. The
 * public constructor derives the type from the number's first digit, setting both a numeric code
 * and a lowercase key, and setters can overwrite either later. getExpiryDateInMMYY turns the
 * stored month and year into a two-digit "MM/YY" string. The Parcel path restores every field as
 * written and skips the first-digit detection.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCreditCard implements Parcelable
{
    /**
     * Public keys that callers can compare with getCardTypeKey; the private numeric codes below
     * are the matching getCardType values.
     */
    public static final String CARD_TYPE_KEY_MASTERCARD = "mastercard";
    public static final String CARD_TYPE_KEY_AMEX = "amex";
    public static final String CARD_TYPE_KEY_VISA = "visa";
    public static final Creator<MyCreditCard> CREATOR = new Creator<MyCreditCard>()
    {
        @Override
        public MyCreditCard createFromParcel(final Parcel source)
        {
            return new MyCreditCard(source);
        }

        @Override
        public MyCreditCard[] newArray(final int size)
        {
            return new MyCreditCard[size];
        }
    };
    /**
     * Each code is set together with its key in the constructor: "001" with visa, "002" with
     * mastercard, "003" with amex.
     */
    private static final String CARD_TYPE_VISA = "001";
    private static final String CARD_TYPE_MASTERCARD = "002";
    private static final String CARD_TYPE_AMEX = "003";
    private String cardNo;
    private int expiryMonth;
    private int expiryYear;
    private String cardHolderName;
    private String cardType;
    private String cardTypeKey;
    private String cvv;
    private boolean isValid;

    public MyCreditCard(final String cardNo, final int expiryMonth, final int expiryYear, final String cardHolderName)
    {
        super();
        this.cardNo = cardNo;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cardHolderName = cardHolderName;

        // cardNo must be non-null, since length() is called on it; an empty number skips detection
        // and leaves cardType and cardTypeKey null.
        if (cardNo.length() > 0)
        {
            // Only the first digit matters: "4111..." gives "001" and "visa", "5..." gives "002"
            // and "mastercard", "3..." gives "003" and "amex"; any other first character, such as
            // '6', matches no case and leaves both types null.
            switch (this.cardNo.charAt(0))
            {
                case '4':
                    this.cardType = CARD_TYPE_VISA;
                    this.cardTypeKey = CARD_TYPE_KEY_VISA;
                    break;
                case '5':
                    this.cardType = CARD_TYPE_MASTERCARD;
                    this.cardTypeKey = CARD_TYPE_KEY_MASTERCARD;
                    break;
                case '3':
                    this.cardType = CARD_TYPE_AMEX;
                    this.cardTypeKey = CARD_TYPE_KEY_AMEX;
                    break;
            }
        }
    }

    //region getters and setters
    public boolean isValid()
    {
        return isValid;
    }

    public String getCardHolderName()
    {
        return cardHolderName;
    }

    public String getCardNo()
    {
        return cardNo;
    }

    public String getCardType()
    {
        return cardType;
    }

    public String getCardTypeKey()
    {
        return cardTypeKey;
    }

    public String getCvv()
    {
        return cvv;
    }

    public String getExpiryDateInMMYY()
    {
        // A negative month or year yields an empty string; zero is not rejected and formats as
        // "00".
        if (expiryMonth < 0 || expiryYear < 0)
        {
            return "";
        }

        // The year is reduced mod 100 and both parts are zero-padded to two digits, so month 7 and
        // year 123 give "07/23"; a month above 99 is not clamped and prints three digits.
        return String.format("%02d/%02d", expiryMonth, expiryYear % 100);
    }

    public int getExpiryMonth()
    {
        return expiryMonth;
    }

    public int getExpiryYear()
    {
        return expiryYear;
    }

    public void setCardHolderName(String cardHolderName)
    {
        this.cardHolderName = cardHolderName;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public void setCardTypeKey(final String cardTypeKey)
    {
        this.cardTypeKey = cardTypeKey;
    }

    public void setCvv(String cvv)
    {
        this.cvv = cvv;
    }

    public void setExpiryMonth(int expiryMonth)
    {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(int expiryYear)
    {
        this.expiryYear = expiryYear;
    }

    /**
     * The constructor never sets this flag, so it stays false until this setter is called or a
     * Parcel restores it.
     */
    public void setValid(boolean valid)
    {
        isValid = valid;
    }

    //endregion

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.cardNo);
        dest.writeInt(this.expiryMonth);
        dest.writeInt(this.expiryYear);
        dest.writeString(this.cardHolderName);
        dest.writeString(this.cardType);
        dest.writeString(this.cvv);
        // The boolean travels as a byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
        // cardTypeKey is written last, after the flag, and the Parcel constructor reads it last to
        // match.
        dest.writeString(this.cardTypeKey);
    }

    /**
     * Restores fields in write order and runs no first-digit detection, so a type changed through
     * a setter survives the round trip.
     */
    protected MyCreditCard(final Parcel in)
    {
        this.cardNo = in.readString();
        this.expiryMonth = in.readInt();
        this.expiryYear = in.readInt();
        this.cardHolderName = in.readString();
        this.cardType = in.readString();
        this.cvv = in.readString();
        this.isValid = in.readByte() != 0;
        this.cardTypeKey = in.readString();
    }

}

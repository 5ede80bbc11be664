/*
 * A JSON:API resource of type samples with a name, a brand, an editor's note and a to-many
 * variants relationship to ProductVariant. Jackson deserializes it and ignores unknown keys. For
 * Parcel transport it writes id, name, brand, the variant list and the note in that order. The
 * protected Parcel constructor, reached through CREATOR, reads the same sequence.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("samples")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sample extends BaseModel implements Parcelable {

    private String name;
    private String brand;
    /**
     * Filled by the JSON:API converter from the variants relationship, not from a plain attribute.
     */
    @Relationship("variants")
    private List<ProductVariant> variants;
    @JsonProperty("editors-note")
    private String editorsNote;

    public Sample() {
        super();
    }

    public String getBrand() {
        return brand;
    }

    public String getEditorsNote() {
        return editorsNote;
    }

    public String getName() {
        return name;
    }

    public List<ProductVariant> getVariants() {
        return variants;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEditorsNote(String editorsNote) {
        this.editorsNote = editorsNote;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVariants(List<ProductVariant> variants) {
        this.variants = variants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.brand);
        // writeTypedList writes each variant without its class name, so the reading side has to
        // name the element type itself.
        dest.writeTypedList(this.variants);
        dest.writeString(this.editorsNote);
    }

    /**
     * Implicitly runs BaseModel's no-argument constructor and restores the inherited id first, as
     * it was written first.
     */
    protected Sample(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.brand = in.readString();
        // Rebuilds each element through ProductVariant.CREATOR, matching the typed write above.
        this.variants = in.createTypedArrayList(ProductVariant.CREATOR);
        this.editorsNote = in.readString();
    }

    public static final Creator<Sample> CREATOR = new Creator<Sample>() {
        @Override
        public Sample createFromParcel(Parcel source) {
            return new Sample(source);
        }

        @Override
        public Sample[] newArray(int size) {
            return new Sample[size];
        }
    };
}

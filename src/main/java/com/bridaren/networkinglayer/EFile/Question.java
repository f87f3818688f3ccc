/*
 * Holds one prompt, its type and its list of answer strings as mapped by Gson. It is parcelled as
 * prompt, then type, then the string list, and ESignVerifyTemplate writes and reads each list
 * element through these methods.
 */
package com.bridaren.networkinglayer.EFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Question implements Parcelable {
    public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();

    @SerializedName("answers")
    private final List<String> answers;

    @SerializedName("prompt")
    private final String prompt;

    @SerializedName("type")
    private final String type;

    /**
     * The creator fills these parameters positionally, so their order must match writeToParcel.
     */
    public Question(String prompt, String type, List<String> answers) {
        this.prompt = prompt;
        this.type = type;
        this.answers = answers;
    }

    public final List<String> getAnswers() {
        return this.answers;
    }

    public final String getPrompt() {
        return this.prompt;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.prompt);
        parcel.writeString(this.type);
        // writeStringList records a null list as -1, and createStringArrayList turns that back
        // into null, so a missing answers list stays null rather than becoming empty.
        parcel.writeStringList(this.answers);
    }

    public static final class QuestionCreator implements Parcelable.Creator<Question> {
        @Override
        public Question createFromParcel(Parcel parcel) {
            // Reads in write order: prompt, then type, then answers.
            return new Question(parcel.readString(), parcel.readString(), parcel.createStringArrayList());
        }

        @Override
        public Question[] newArray(int i) {
            return new Question[i];
        }
    }
}

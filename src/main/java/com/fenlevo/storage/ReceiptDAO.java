/*
 * Represents one uploaded receipt, built from server JSON, a receipts table row or a Parcel, and
 * written back out as ContentValues or a Parcel. Each source fills the same fields: the reward
 * object yields points, entries and reward type, and the rdl object yields the banner name, total
 * and transaction date. ReceiptState and RewardType are stored by ordinal, so their constant order
 * is part of the stored format. A receipt's identity is its integer id alone, as used by equals,
 * getItemId and joinIds.
 */
package com.fenlevo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.AppBootstrap;
import app.core.Logger;
import app.ui.util.DateUtils;
import app.ui.util.JsonExtKt;
import app.ui.util.ReceiptStateUtils;
import com.fenlevo.model.ListItem;
import com.fenlevo.survey.SurveyItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptDAO extends ListItem implements Parcelable {

    /**
     * Receipt detail object from the server; it supplies the banner name, total and transaction
     * date.
     */
    private JSONObject rdl;
    private ReceiptState state;
    /**
     * Reward object, taken from the server's "gameengine" entry; points, entries and rewardType
     * are derived from it.
     */
    private JSONObject reward;
    private JSONArray images;
    private String message;
    private String illegibleCaption;
    private String illegibleReason;
    private int lastUpdated;
    private boolean markIncorrect;
    private JSONArray surveys;

    private int entries;
    private int points;
    private RewardType rewardType;
    private String banner;

    /**
     * Seconds since the epoch, as set from the upload date in the JSON constructor.
     */
    private int uploadedTime;
    /**
     * Minus one when the server JSON has no id; equality and joinIds use only this value.
     */
    private int id;

    /******************
     * Copier
     ******************/

    public void copyFrom(ReceiptDAO other) {
        // Copies every field except id and uploadedTime, so the receipt keeps its identity; the
        // JSON objects and arrays are shared by reference, not cloned.
        rdl = other.rdl;
        state = other.state;
        reward = other.reward;
        points = other.points;
        rewardType = other.rewardType;
        entries = other.entries;
        message = other.message;
        images = other.images;
        lastUpdated = other.lastUpdated;
        markIncorrect = other.markIncorrect;
        illegibleCaption = other.illegibleCaption;
        illegibleReason = other.illegibleReason;
        banner = other.banner;
        surveys = other.surveys;
    }

    /*********************
     * Database storage
     *********************/

    ContentValues toContentValues() {
        // Points, entries, rewardType and banner are not written, because the Cursor constructor
        // derives them again from reward and rdl.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("uploaded_time", uploadedTime);
        values.put("rdl", rdl.toString());
        // Stored as an ordinal and read back through values(), so reordering ReceiptState would
        // remap existing rows.
        values.put("state", state.ordinal());
        values.put("reward", reward.toString());
        values.put("message", message);
        values.put("images", images.toString());
        values.put("last_updated", lastUpdated);
        values.put("mark_incorrect", markIncorrect);
        values.put("illegible_caption", illegibleCaption);
        // Null surveys are written as an empty string, which the Cursor constructor fails to parse
        // and replaces with an empty array.
        values.put("surveys", surveys == null ? "" : surveys.toString());
        values.put("illegible_reason", illegibleReason);
        return values;
    }

    /*********************
     * Methods
     *********************/

    @Override
    public int getItemId(){
        return id;
    }

    private int parseEntries(JSONObject reward) {
        return reward.optInt("entries", 0);
    }

    private int parsePoints(JSONObject reward){
        // Takes the first key present, in the order coins, points, amount; e.g.
        // {"points":5,"amount":9} gives 5, and a reward with none of these keys gives 0.
        if (reward.has("coins")){
            return reward.optInt("coins");
        } else if (reward.has("points")){
            return reward.optInt("points");
        } else {
            return reward.optInt("amount");
        }
    }

    private RewardType parseRewardType(JSONObject reward){
        // A missing or unrecognized type falls back to POINTS in RewardType.fromString.
        return RewardType.fromString(JsonExtKt.optNonNullStringOrEmpty(reward, "type"));
    }

    /*******************
     * Database Methods
     *******************/
    ReceiptDAO(Cursor c){
        // Columns are found by name, so their order in the table doesn't matter; unparseable JSON
        // columns fall back to empty objects or arrays instead of failing the row.
        id = c.getInt(c.getColumnIndex("id"));
        uploadedTime = c.getInt(c.getColumnIndex("uploaded_time"));
        try{
            rdl = new JSONObject(c.getString(c.getColumnIndex("rdl")));
        } catch(JSONException e){
            rdl = new JSONObject();
        }
        // The banner name is nested inside rdl's banner object.
        banner = JsonExtKt.optNonNullObject(rdl, "banner").optString("name", "");
        state = ReceiptState.values()[c.getInt(c.getColumnIndex("state"))];
        try{
            this.reward = new JSONObject(c.getString(c.getColumnIndex("reward")));
        } catch (JSONException e){
            reward = new JSONObject();
        }
        points = parsePoints(reward);
        rewardType = parseRewardType(reward);
        points = parsePoints(reward);
        rewardType = parseRewardType(reward);
        entries = parseEntries(reward);
        message = c.getString(c.getColumnIndex("message"));
        try{
            images = new JSONArray(c.getString(c.getColumnIndex("images")));
        } catch(JSONException e){
            Logger.logHandled(e);
            images = new JSONArray();
        }
        lastUpdated = c.getInt(c.getColumnIndex("last_updated"));
        // The boolean was stored as an integer; any nonzero value counts as true.
        markIncorrect = c.getInt(c.getColumnIndex("mark_incorrect")) != 0;
        illegibleCaption = c.getString(c.getColumnIndex("illegible_caption"));
        illegibleReason = c.getString(c.getColumnIndex("illegible_reason"));
        try{
            surveys = new JSONArray(c.getString(c.getColumnIndex("surveys")));
        } catch(Exception e){
            Logger.logHandled(e);
            surveys = new JSONArray();
        }
    }

    /*******************
     * View Methods
     *******************/

    /**
     * @param receipts to convert to integer id's and then to join.
     * @return comma seperated string of ids for the given list of receipts.
     */
    public static String joinIds(List<ReceiptDAO> receipts){
        // For example, receipts with ids 3 and 7 give "3,7", and an empty list gives an empty
        // string.
        List<Integer> ids = new ArrayList<>();
        for(int i = 0; i < receipts.size(); i++){
            ids.add(receipts.get(i).getItemId());
        }
        return TextUtils.join(",", ids);
    }

    public String getBanner() {
        return banner;
    }

    public String getIllegibleCaption() {
        return illegibleCaption;
    }

    public String getIllegibleReason() {return illegibleReason;}

    @Override
    public String toString(){
        // Shows the banner name unless it is empty or the receipt is a duplicate; in those cases
        // the state text from ReceiptStateUtils is used instead.
        if (TextUtils.isEmpty(this.banner) || state == ReceiptState.DUPLICATE){
            return ReceiptStateUtils.getStateText(AppBootstrap.getAppContext(), this);
        } else {
            return this.banner;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a ReceiptDAO; after that
        // check, only the ids are compared.
        if (ReceiptDAO.class != obj.getClass()) {
            return false;
        }
        ReceiptDAO other = (ReceiptDAO) obj;
        return id == other.getItemId();

    }

    public ArrayList<String> getImageUrls(){
        // Collects each image's "mobile" URL; entries that aren't objects or lack that key are
        // logged and skipped, so the result can be shorter than images.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (images!=null) {
            for (int i = 0; i < images.length(); i++) {
                try {
                    JSONObject imageUrl = images.getJSONObject(i);
                    imageUrls.add(imageUrl.getString("mobile"));
                } catch (JSONException e) {
                    Logger.logError("ReceiptDAO", "Image data unparseable", e);
                }
            }
        }
        return imageUrls;
    }

    /********************
     * Getters
     ********************/

    public int getLastUpdated() {
        return lastUpdated;
    }

    public String getMessage() {
        return message;
    }

    public int getPoints() {
        return points;
    }

    public int getEntries() { return entries; }

    public ReceiptState getState() {
        return state;
    }

    public List<SurveyItem> getSurveys() {
        // Builds one SurveyItem per array entry; a non-object entry reaches SurveyItem as null
        // from optJSONObject.
        ArrayList<SurveyItem> surveysList = new ArrayList<SurveyItem>();
        for(int i = 0; i < surveys.length(); i++) {
            surveysList.add(new SurveyItem(surveys.optJSONObject(i)));
        }
        return surveysList;
    }

    public Date getUploadedDate() {
        // uploadedTime is in seconds; the long literal makes the multiplication happen in long,
        // since seconds times 1000 overflows an int beyond about 24.8 days.
        return new Date(uploadedTime * 1000L);
    }

    public String getTotal() {
        return JsonExtKt.optNonNullStringOrEmpty(rdl, "total");
    }

    public String getTransactionDate() {
        return JsonExtKt.optNonNullStringOrEmpty( rdl, "transaction_date");
    }

    public boolean hasSurveyUrl() {
        boolean hasSurveyUrl = false;
        // Becomes true when any survey object has a url that isn't missing or JSON null; the loop
        // still visits every entry.
        int length = surveys.length();
        if(length > 0) {
            for(int i = 0; i < surveys.length(); i++) {
                if(!surveys.optJSONObject(i).isNull("url"))
                    hasSurveyUrl = true;
            }
        }
        return hasSurveyUrl;
    }

    public boolean isEntryReward() {
        // Compares against ENTRY with the constant as the receiver, so a null rewardType gives
        // false.
        return RewardType.ENTRY.equals(rewardType);
    }

    public boolean isMarkIncorrect() {
        return markIncorrect;
    }

    /********************
     * Constructors & Parcel
     ********************/

    public ReceiptDAO(JSONObject receiptJSON){
        // Missing keys fall back field by field: id becomes -1, lastUpdated 0, markIncorrect
        // false, and an unrecognized state becomes SUBMITTED.
        id = receiptJSON.optInt("id", -1);
        // Converts the parsed date's milliseconds to whole seconds to fit the int field; e.g.
        // 1,500,000,000,123 ms becomes 1,500,000,000.
        uploadedTime = (int)(DateUtils.parseDateTime(receiptJSON.optString("upload_datetime")).getTime() / 1000L);
        lastUpdated = receiptJSON.optInt("last_update");
        state = ReceiptState.fromString(JsonExtKt.optNonNullStringOrEmpty(receiptJSON, "state"));
        illegibleCaption = JsonExtKt.optNonNullStringOrEmpty(receiptJSON, "illegible_caption");
        illegibleReason = JsonExtKt.optNonNullStringOrEmpty(receiptJSON, "illegible_reason");
        message = JsonExtKt.optNonNullStringOrEmpty(receiptJSON, "receipt_message");
        // The server's gameengine object is the reward; points, type and entries are derived from
        // it once, here.
        reward = JsonExtKt.optNonNullObject(receiptJSON, "gameengine");
        points = parsePoints(reward);
        rewardType = parseRewardType(reward);
        entries = parseEntries(reward);
        images = JsonExtKt.optNonNullArray(receiptJSON, "images");
        markIncorrect = receiptJSON.optBoolean("mark_incorrect");
        rdl = JsonExtKt.optNonNullObject(receiptJSON, "rdl");
        banner = JsonExtKt.optNonNullObject(rdl, "banner").optString("name", "");
        surveys = JsonExtKt.optNonNullArray(receiptJSON, "surveys");

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * mirrored on the other, or every later field is misread.
     */
    private ReceiptDAO(Parcel in){
        id = in.readInt();
        uploadedTime = in.readInt();
        lastUpdated = in.readInt();
        state = ReceiptState.values()[in.readInt()];
        illegibleCaption = in.readString();
        illegibleReason = in.readString();
        message = in.readString();
        markIncorrect = in.readByte() != 0;
        try{
            reward = new JSONObject(in.readString());
        } catch (JSONException e){
            reward = new JSONObject();
        }
        // Unlike the Cursor constructor, points, entries, rewardType and banner come straight from
        // the parcel rather than being derived again.
        points = in.readInt();
        entries = in.readInt();
        rewardType = RewardType.values()[in.readInt()];
        try{
            rdl = new JSONObject(in.readString());
        } catch(JSONException e){
            rdl = new JSONObject();
        }
        banner = in.readString();
        try{
            images = new JSONArray(in.readString());
        } catch(JSONException e){
            images = new JSONArray();
        }
        try{
            surveys = new JSONArray(in.readString());
        } catch(JSONException e){
            surveys = new JSONArray();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uploadedTime);
        dest.writeInt(lastUpdated);
        dest.writeInt(state.ordinal());
        dest.writeString(illegibleCaption);
        dest.writeString(illegibleReason);
        dest.writeString(message);
        dest.writeByte((byte) (markIncorrect ? 1 : 0));
        dest.writeString(reward.toString());
        dest.writeInt(points);
        dest.writeInt(entries);
        dest.writeInt(rewardType.ordinal());
        dest.writeString(rdl.toString());
        dest.writeString(banner);
        dest.writeString(images.toString());
        dest.writeString(surveys.toString());
    }

    /**
     * Android uses this to rebuild receipts from a Parcel through the private constructor.
     */
    public static final Creator<ReceiptDAO> CREATOR = new Creator<ReceiptDAO>() {
        @Override
        public ReceiptDAO createFromParcel(Parcel in) {
            return new ReceiptDAO(in);
        }

        @Override
        public ReceiptDAO[] newArray(int size) {
            return new ReceiptDAO[size];
        }
    };

    /********************
     * Enums
     ********************/
    public enum ReceiptState{
        /**
         * Order matters, because ordinals are what the database and parcels store.
         */
        SUBMITTED, QUICK_PROCESS, FULL_PROCESS, COMPLETE, EXCEPTION, ILLEGIBLE, DUPLICATE;

        /**
         * Matches the exact constant name; anything else, including null or lowercase text, maps
         * to SUBMITTED.
         */
        public static ReceiptState fromString(String value){
            for(ReceiptState receiptState:values()){
                if (receiptState.name().equals(value)) return receiptState;
            }
            return SUBMITTED;
        }
    }

    private enum RewardType{
        /**
         * Ordinals are written to parcels, so this order must stay fixed.
         */
        POINTS, COINS, SPIN, ENTRY;

        /**
         * Matches the exact constant name and falls back to POINTS otherwise.
         */
        public static RewardType fromString(String value){
            for(RewardType rewardType:values()){
                if (rewardType.name().equals(value)) return rewardType;
            }
            return POINTS;
        }
    }


}

/*
 * Converts between JSON text and the app's bean objects and lists, in both directions. Most
 * writers build an org.json object or array and return its string. A matching reader parses the
 * same keys back: getAtUserStr pairs with getUserList, getUploadPictureStr with
 * getSquarePictureList, getLocationStr with getLocation, getTopicStr with getTopic,
 * getUploadVideoStr with getVideoInfo, and saveHistorySearch with getHistorySearchList.
 * getDingTextMessage and getDingLinkMessage return payload objects rather than strings. Readers
 * built on org.json catch JSONException and keep whatever was filled before the failure, while
 * conversionSquareInfo and getExtend use fastjson and do not catch its parse errors.
 */
package com.peltafen.kaoyan.utils;

import com.alibaba.fastjson.JSONObject;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.bean.CollectionInfo;
import com.peltafen.kaoyan.bean.LocationInfo;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.bean.VideoInfo;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {


    /**
     * Parses a JSON array of strings, such as the text saveHistorySearch writes, into a list. Null
     * input gives an empty list, and text that is not an array also gives an empty list after the
     * stack trace is printed.
     */
    public static List<String> getHistorySearchList(String historySearch) {
        List<String> list = new ArrayList<>();
        if (historySearch == null) return list;
        try {
            JSONArray jsonArray = new JSONArray(historySearch);
            int size = jsonArray.length() > 5 ? jsonArray.length() : 5;
            // Every stored entry is copied, in stored order, with no cap on the count.
            size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                list.add(jsonArray.getString(i));
                System.out.println(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Writes the list as a JSON array of strings in list order, so ["a","b"] round-trips through
     * getHistorySearchList. An empty list gives "[]".
     */
    public static String saveHistorySearch(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        return jsonArray.toString();
    }

    /**
     * Builds a text-type payload. "msgtype" is "text", and "text.content" joins a fixed header
     * line, the given text, and " url = " followed by the second argument. "at.isAtAll" is false.
     * For text "timeout" and a second argument "/api/x", the content is the header, a newline,
     * then "timeout url = /api/x". An exception leaves only the keys put so far.
     */
    public static org.json.JSONObject getDingTextMessage(String text, String userName) {
        org.json.JSONObject resultJson = new org.json.JSONObject();
        try {
            resultJson.put("msgtype", "text");

            org.json.JSONObject textJson = new org.json.JSONObject();

            String content = new StringBuffer()
                    .append("app接口Bug\n")
                    .append(text)
                    .append(" url = " + userName)
                    .toString();
            textJson.put("content", content);

            org.json.JSONObject atJson = new org.json.JSONObject();
            atJson.put("isAtAll", false);

            resultJson.put("at", atJson);
            resultJson.put("text", textJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the whole payload before returning it.
        Gjlog.d("JsonUtils", "dd = " + resultJson.toString());
        return resultJson;
    }

    /**
     * Builds a link-type payload. The second argument is both "messageUrl" and, after " url = ",
     * the first line of "text", with the given text on the next line. "picUrl" is an empty string
     * and the title is fixed.
     */
    public static org.json.JSONObject getDingLinkMessage(String text, String userName) {
        org.json.JSONObject resultJson = new org.json.JSONObject();
        try {
            resultJson.put("msgtype", "link");

            org.json.JSONObject linkJson = new org.json.JSONObject();
            linkJson.put("title", "app接口异常");
            linkJson.put("picUrl", "");
            linkJson.put("messageUrl", userName);

            String content = new StringBuffer()
                    .append(" url = " + userName)
                    .append("\n")
                    .append(text)
                    .toString();
            linkJson.put("text", content);

            resultJson.put("link", linkJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;
    }



    /**
     * Serialises users as {"list":[{"uid":...,"nickName":...}]}, the shape getUserList reads. An
     * empty list returns null rather than a JSON string.
     */
    public static String getAtUserStr(List<UserModel> list) {
        org.json.JSONObject resultJson = new org.json.JSONObject();
        if (list.size() == 0) return null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("uid", list.get(i).getUser_id());
                json.put("nickName", list.get(i).getUser_name());
                jsonArray.put(json);
            }
            resultJson.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    /**
     * Reverses getAtUserStr: each "list" element becomes a UserModel whose id is "uid" read as an
     * int and turned into decimal text, so {"uid":7} yields "7". A missing "list" key returns
     * null, while a parse failure returns the users added before it.
     */
    public static List<UserModel> getUserList(String status) {
        Gjlog.d("JsonUtils", "getUserList result = " + status);
        List<UserModel> list = new ArrayList<>();
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(status);
            if (!resultJson.has("list")) return null;
            JSONArray array = resultJson.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject object = array.getJSONObject(i);
                UserModel user = new UserModel();
                user.setUser_id(String.valueOf(object.getInt("uid")));
                user.setUser_name(object.getString("nickName"));
                list.add(user);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gjlog.d("JsonUtils", "getUserList list size = " + list.size());
        return list;
    }


    /**
     * Reads {"list":[{"imgUrl":...}]} into URLs in array order. A missing "list" key gives an
     * empty list, and a malformed element stops the loop while keeping the earlier URLs.
     */
    public static ArrayList<String> getSquarePictureList(String images) {
        ArrayList<String> photoList = new ArrayList<>();
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(images);
            if (!resultJson.has("list")) return new ArrayList<>();
            JSONArray array = resultJson.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject object = array.getJSONObject(i);
                photoList.add(object.getString("imgUrl"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return photoList;
    }

    /**
     * Inverse of getSquarePictureList: each path becomes an {"imgUrl":...} element under "list".
     * An empty list returns null instead of JSON.
     */
    public static String getUploadPictureStr(ArrayList<String> picList) {
        org.json.JSONObject resultJson = new org.json.JSONObject();
        if (picList.size() == 0) return null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < picList.size(); i++) {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("imgUrl", picList.get(i));
                jsonArray.put(json);
            }
            resultJson.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson.toString();
    }


    public static void main(String[] arg) {
    }

    /**
     * Maps fastjson fields onto a SquareInfo. getIntValue gives 0 for a missing "dynid" or
     * "topicid", and getString gives null for a missing text field. Invalid JSON is not caught
     * here.
     */
    public static SquareInfo conversionSquareInfo(String object) {
        SquareInfo squareInfo = new SquareInfo();
        JSONObject jsonObject = JSONObject.parseObject(object);

        squareInfo.setSquareId(jsonObject.getIntValue("dynid"));
        squareInfo.setNickName(jsonObject.getString("nickname"));
        squareInfo.setContent(jsonObject.getString("dyncnt"));
        squareInfo.setTopicName(jsonObject.getString("topictitle"));
        squareInfo.setTopicId(jsonObject.getIntValue("topicid"));
        squareInfo.setAtName(jsonObject.getString("mentionuser"));

        return squareInfo;
    }

    /**
     * Keys are read in the order uid, nickname, icon, autograph. The first missing or mistyped key
     * stops the reads, so later fields keep their defaults; for example, a record without "icon"
     * still has its id and nickname set.
     */
    public static UserInfo conversionUserInfo(String object) {
        UserInfo userInfo = new UserInfo();

        org.json.JSONObject jsonObject = null;
        try {
            jsonObject = new org.json.JSONObject(object);
            userInfo.setUserId(jsonObject.getInt("uid"));
            userInfo.setNickName(jsonObject.getString("nickname"));
            userInfo.setAvatarLarge(jsonObject.getString("icon"));
            userInfo.setSign(jsonObject.getString("autograph"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userInfo;
    }


    /**
     * Writes [{"id":...}] with one object per CollectionInfo, taken from its collectionId field.
     * Each element has its own try, so a failing one is skipped and the rest are kept.
     */
    public static String getRemoveCollectStr(List<CollectionInfo> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                org.json.JSONObject object = new org.json.JSONObject();
                object.put("id", list.get(i).collectionId);
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }

    /**
     * Returns null when StringUtils.isEmpty reports the name empty, and otherwise an object with
     * locationName, province and city. org.json drops a key whose value is null, so a null
     * province or city is simply absent from the output.
     */
    public static String getLocationStr(String locationName, String province, String city) {
        if (StringUtils.isEmpty(locationName)) return null;
        org.json.JSONObject json = null;
        try {
            json = new org.json.JSONObject();
            json.put("locationName", locationName);
            json.put("province", province);
            json.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads locationName, then city, then province. If city is absent, as after getLocationStr was
     * given a null city, both city and province stay unset because reading stops at the first
     * failure.
     */
    public static LocationInfo getLocation(String locationInfo) {
        LocationInfo info = new LocationInfo();

        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(locationInfo);
            info.setName(resultJson.getString("locationName"));
            info.setCity(resultJson.getString("city"));
            info.setProvince(resultJson.getString("province"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns null for an empty topic name, and otherwise {"topicName":...,"topicId":...} with the
     * id stored as a number, the layout getTopic reads.
     */
    public static String getTopicStr(String topic, int topicId) {
        if (StringUtils.isEmpty(topic)) return null;
        org.json.JSONObject json = null;
        try {
            json = new org.json.JSONObject();
            json.put("topicName", topic);
            json.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads topicId before topicName, so an absent or non-numeric id also leaves the name unset.
     */
    public static TopicInfo getTopic(String result) {
        TopicInfo info = new TopicInfo();
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(result);
            info.setTopicId(resultJson.getInt("topicId"));
            info.setTopicName(resultJson.getString("topicName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Renames the arguments to the stored keys: videoPath to videoUrl, videoIcon to
     * videoThumbnail, videoLength to videoDuration, and imgWidth and imgHeight to videoWidth and
     * videoHeight. Returns null for an empty path, and a null thumbnail leaves its key out.
     */
    public static String getUploadVideoStr(String videoPath, long videoSize, long videoLength, String videoIcon, int imgWidth, int imgHeight) {
        if (StringUtils.isEmpty(videoPath)) return null;
        org.json.JSONObject json = null;
        try {
            json = new org.json.JSONObject();
            json.put("videoUrl", videoPath);
            json.put("videoSize", videoSize);
            json.put("videoThumbnail", videoIcon);
            json.put("videoDuration", videoLength);
            json.put("videoHeight", imgHeight);
            json.put("videoWidth", imgWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Parses the object layout getUploadVideoStr writes; the argument is that JSON text. Reads
     * stop at the first absent key, and videoThumbnail is read before the dimensions. An object
     * without a thumbnail therefore also leaves height and width unset.
     */
    public static VideoInfo getVideoInfo(String url) {
        VideoInfo info = new VideoInfo();
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(url);
            info.setVideoDuration(resultJson.getLong("videoDuration"));
            info.setVideoSize(resultJson.getLong("videoSize"));
            info.setVideoUrl(resultJson.getString("videoUrl"));
            info.setVideoThumbnail(resultJson.getString("videoThumbnail"));
            info.setVideoHeight(resultJson.getInt("videoHeight"));
            info.setVideoWidth(resultJson.getInt("videoWidth"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Uses fastjson to copy only the "id" field into a MsgInfo. Other fields of the object are
     * only logged.
     */
    public static MsgInfo getExtend(String extend) {
        MsgInfo info = new MsgInfo();
        JSONObject jsonObject = JSONObject.parseObject(extend);
        Gjlog.d("JsonUtils", "getExtend jsonObject = " + jsonObject.toJSONString());
        info.setMsgId(jsonObject.getInteger("id"));
        return info;
    }

    /**
     * Writes [{"flag":label}] in list order, so ["spam","abuse"] becomes
     * [{"flag":"spam"},{"flag":"abuse"}].
     */
    public static String getReportLabel(List<String> reportList) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < reportList.size(); i++) {
            try {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("flag", reportList.get(i));
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }

    /**
     * Same layout as getReportLabel, but each image path is keyed "img".
     */
    public static String getReportImg(List<String> imgList) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < imgList.size(); i++) {
            try {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("img", imgList.get(i));
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }
}

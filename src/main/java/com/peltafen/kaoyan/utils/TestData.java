/*
 * Builds fixed sample data for the app's lists, pickers and statistics screens, so those views can
 * be filled without a server. Every method is static and creates a new ArrayList and new beans on
 * each call, filled only through setters, and the class has no fields, so no call affects another.
 * Nested results, such as comments with replies, days with time slots and provinces with cities,
 * come from an inner loop that builds a child list and attaches it to its parent before the parent
 * is added. Two methods read localized labels from a Context, and one uses ConversionUtils for
 * date offsets.
 */
package com.peltafen.kaoyan.utils;

import android.content.Context;

import com.peltafen.dialog.bean.CityInfo;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.CommentInfo;
import com.peltafen.kaoyan.bean.CountryInfo;
import com.peltafen.kaoyan.bean.FunctionInfo;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.bean.PowerInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.bean.StatisticsInfo;
import com.peltafen.kaoyan.partner.bean.PartnerRankInfo;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods plus a main entry point; nothing here needs an instance.
 */
public class TestData {

    /**
     * Returns four tip entries; the loop index is appended to both title and description, so each
     * row's text differs in its last character (0 to 3).
     */
    public static List<SmokInfo> getSmokTipsList(){
        List<SmokInfo> smokInfoList = new ArrayList<>();
        for (int i = 0; i < 4;i++){
            SmokInfo smokInfo = new SmokInfo();
            smokInfo.setDescription("相当于让家人朋友延寿10010分钟 "+i);
            smokInfo.setTitle("减轻二手烟危害10086根"+i);
            smokInfoList.add(smokInfo);
        }
        return smokInfoList;
    }

    /**
     * The bound is inclusive, so the list holds 51 strings, "0" through "50", in ascending order.
     */
    public static List<String> getYearList(){
        List<String> monthList = new ArrayList<>();
        for (int i = 0 ; i<=50;i++){
            monthList.add(String.valueOf(i));
        }
        return monthList;
    }

    /**
     * Starts at 1 with an inclusive bound of 11, giving eleven strings, "1" through "11".
     */
    public static List<String> getMonthList(){
        List<String> monthList = new ArrayList<>();
        for (int i = 1 ; i<=11;i++){
            monthList.add(String.valueOf(i));
        }
        return monthList;
    }

    /**
     * Five messages that share every field except msgId, which runs 0 to 4, so the id is the only
     * thing that tells rows apart.
     */
    public static List<MsgInfo> getMsgList(){
        List<MsgInfo> msgInfoList = new ArrayList<>();
        for (int i = 0; i< 5;i++){
            MsgInfo msgInfo = new MsgInfo();
            msgInfo.setMsgId(i);
            msgInfo.setMsgContent("content...");
            msgInfo.setMsgDate("10-15");
            msgInfo.setMsgTitle("title...");
            msgInfo.setMsgStatus(1);
            msgInfo.setMsgType(101);
            msgInfoList.add(msgInfo);
        }

        return msgInfoList;
    }

    /**
     * Unlike getMsgList, msgType is never set here and msgStatus is 102, so these beans keep
     * whatever default MsgInfo gives msgType.
     */
    public static List<MsgInfo> getOrderMsgList(){
        List<MsgInfo> msgInfoList = new ArrayList<>();
        for (int i = 0; i< 5;i++){
            MsgInfo msgInfo = new MsgInfo();
            msgInfo.setMsgId(i);
            msgInfo.setMsgContent("KOKEN商城订单");
            msgInfo.setMsgDate("10-15");
            msgInfo.setMsgTitle("KOKEN商城订单");
            msgInfo.setMsgStatus(102);
            msgInfoList.add(msgInfo);
        }

        return msgInfoList;
    }

    /**
     * Ten top-level comments, each carrying its own new list of ten replies, so 110 beans in all;
     * commentNum is set to 10 to match the reply count.
     */
    public static List<CommentInfo> commentInfos(){
        List<CommentInfo> commentInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setNickName("张三"+i);
            commentInfo.setCommentContent("内容测试"+i);
            commentInfo.setCommentNum(10);
            commentInfo.setAddTime("2018-12-4");
            List<CommentInfo> replayInfos = new ArrayList<>();
            // A new reply list is created per parent so that no two comments share one list;
            // setting a shared list would make every parent show the same replies.
            for (int j = 0; j < 10; j++) {
                CommentInfo replayInfo = new CommentInfo();
                replayInfo.setNickName("李四"+j);
                // Only replies get a replyNickName; the top-level comments leave it unset, which
                // is how the two levels differ in data.
                replayInfo.setReplyNickName("王五"+j);
                replayInfo.setAddTime("2018-12-4");
                replayInfo.setCommentContent("回复内容测试"+j);
                replayInfos.add(replayInfo);
            }
            commentInfo.setCommentInfos(replayInfos);
            commentInfos.add(commentInfo);
        }
        return commentInfos;
    }

    /**
     * Same shape as commentInfos but smaller: three comments with three replies each, and
     * commentNum 3 to match.
     */
    public static List<CommentInfo> hotcommentInfos(){
        List<CommentInfo> commentInfos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setNickName("张三"+i);
            commentInfo.setCommentContent("内容测试"+i);
            commentInfo.setCommentNum(3);
            commentInfo.setAddTime("2018-12-4");
            List<CommentInfo> replayInfos = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                CommentInfo replayInfo = new CommentInfo();
                replayInfo.setNickName("李四"+j);
                replayInfo.setReplyNickName("王五"+j);
                replayInfo.setAddTime("2018-12-4");
                replayInfo.setCommentContent("回复内容测试"+j);
                replayInfos.add(replayInfo);
            }
            commentInfo.setCommentInfos(replayInfos);
            commentInfos.add(commentInfo);
        }
        return commentInfos;
    }

    /**
     * Ten feed posts that share their text fields; the switch on the index then chooses which
     * media each post carries and its attention and like flags.
     */
    public static List<SquareInfo> squareInfos(){
        List<SquareInfo> squareInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SquareInfo squareInfo = new SquareInfo();
            squareInfo.setUid(1);
            squareInfo.setNickName("张三");
            squareInfo.setCity("深圳");
            // atName is a JSON array literal of objects with uid and nickName, stored as a raw
            // string for the consumer to parse.
            squareInfo.setAtName("[\n" +
                    "    {\n" +
                    "        \"uid\": 1,\n" +
                    "        \"nickName\": \"张三\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"uid\": 2,\n" +
                    "        \"nickName\": \"李四\"\n" +
                    "    }\n" +
                    "]");
            squareInfo.setCollectionNums(0);
            squareInfo.setCommentNums(0);
            squareInfo.setIconUrl("http://thirdwx.qlogo.cn/mmopen/vi_32/Q0j4TwGTfTIKTv1EKAo8mQL2VXjibA5r0Qds5UFIgNJx9NjCLfz10qpicP54kb16lD9ib9mQaCzehC8LmP2Q0J4Dw/132");
            // This empty value never survives, because every branch of the switch below sets
            // imgsUrl again, either to null or to image URLs.
            squareInfo.setImgsUrl("");
            squareInfo.setLikeNums(1);
            squareInfo.setLocationName("火炬大厦");
            squareInfo.setTimeDes("一天前");
            squareInfo.setTopicId(1);
            squareInfo.setTopicName("新话题");
            squareInfo.setKcoins(1);
            // Index 0 and indexes 5 to 9 fall to the default branch, so seven of the ten posts are
            // video posts with both flags 0; only 1 to 4 get the varied cases.
            switch (i){
                case 1:
                    squareInfo.setAttentionStatus(1);
                    squareInfo.setLikeStatus(1);
                    // Video posts set imgsUrl to null and image posts set videosUrl to null, so
                    // each post carries only one kind of media.
                    squareInfo.setImgsUrl(null);
                    String url = "https://f.us.sinaimg.cn/000LxULRgx07nd1bFHpB010402009iXc0k010.mp4?label=mp4_720p&template=1280x720.28&Expires=1543391036&ssig=w6P3VaB2K5&KID=unistore,video";
                    squareInfo.setVideosUrl(url);
                    break;
                case 2:
                    squareInfo.setAttentionStatus(0);
                    squareInfo.setLikeStatus(1);
                    squareInfo.setImgsUrl(null);
                    // The variable url declared in case 1 stays in scope for later cases of the
                    // same switch block, so it is reassigned here rather than declared again.
                    url = "http://media.example/DEBUG/1/video/1543290819218.mp4";
                    squareInfo.setVideosUrl(url);
                    break;
                case 3:
                    squareInfo.setAttentionStatus(1);
                    squareInfo.setLikeStatus(1);
                    squareInfo.setVideosUrl(null);
                    // Several image URLs are packed into one string separated by semicolons; the
                    // consumer has to split on ';' to get single images.
                    String imgs = "https://imgsa.baidu.com/forum/w%3D580/sign=89d4ae67b412c8fcb4f3f6c5cc0292b4/9241f9889e510fb3f47babd0d433c895d0430ca1.jpg;https://imgsa.baidu.com/forum/w%3D580/sign=ab3cbc5b1cdfa9ecfd2e561f52d1f754/7eca701ebe096b63afcb801701338744eaf8ac31.jpg;https://imgsa.baidu.com/forum/w%3D580/sign=ab3cbc5b1cdfa9ecfd2e561f52d1f754/7eca701ebe096b63afcb801701338744eaf8ac31.jpg";
                    squareInfo.setImgsUrl(imgs);
                    break;
                case 4:
                    squareInfo.setAttentionStatus(1);
                    squareInfo.setLikeStatus(1);
                    squareInfo.setVideosUrl(null);
                    // A single URL with no separator, so a split on ';' yields one image for this
                    // post.
                    imgs = "https://imgsa.baidu.com/forum/w%3D580/sign=ab3cbc5b1cdfa9ecfd2e561f52d1f754/7eca701ebe096b63afcb801701338744eaf8ac31.jpg";
                    squareInfo.setImgsUrl(imgs);
                    break;
                default:
                    squareInfo.setAttentionStatus(0);
                    squareInfo.setLikeStatus(0);
                    squareInfo.setImgsUrl(null);
                    url = "https://f.us.sinaimg.cn/000LxULRgx07nd1bFHpB010402009iXc0k010.mp4?label=mp4_720p&template=1280x720.28&Expires=1543391036&ssig=w6P3VaB2K5&KID=unistore,video";
                    squareInfo.setVideosUrl(url);
                    break;
            }

            squareInfo.setContent("@李四 @张三 鉴于近日国内外媒体报道中国“科学家”从事人胚胎基因编辑并已有两名婴儿出生的新闻。作为中国普通学者，出于对人类的基本理性和科学原理的尊重，以及对此事件影响中国科学发展的忧虑");
            squareInfos.add(squareInfo);
        }
        return squareInfos;
    }

    /**
     * Prints 207 to standard output with no trailing newline; none of the data builders are called
     * from here.
     */
    public static void main(String[] args) {
        System.out.print(207);
    }

    /**
     * Twenty power samples, all with power 5.0.
     */
    public static List<PowerInfo> getPowerList(){
        List<PowerInfo> powerInfos = new ArrayList<>();
        for (int i = 0 ; i< 20;i++){
            PowerInfo powerInfo = new PowerInfo();
            // This is string concatenation, not addition: i = 1 gives "12" and i = 10 gives "102",
            // so the times are not numerically ordered text.
            powerInfo.setTime(i+"2");
            powerInfo.setPower(5.0);
            powerInfos.add(powerInfo);
        }
        return powerInfos;
    }


    /**
     * Fifteen entries where num equals the index and duration is index plus 10, e.g. i = 4 gives
     * num 4 and duration 14.
     */
    public static List<StatisticsInfo> getDynamicList(){
        List<StatisticsInfo> statisticsInfoList = new ArrayList<>();

        for (int i = 0 ; i< 15;i++){
            StatisticsInfo statisticsInfo = new StatisticsInfo();
            statisticsInfo.setNum(i);
            statisticsInfo.setDuration(10+i);
            // The index is appended as text, so i = 3 yields "10:21-10:23" while i = 12 yields
            // "10:21-10:212".
            statisticsInfo.setTimePeriod("10:21-10:2"+i);
            statisticsInfoList.add(statisticsInfo);
        }
        return statisticsInfoList;
    }


    /**
     * Four summary rows; duration is the index and num is index plus 10, so the row for i = 2 has
     * duration 2 and num 12.
     */
    public static List<StatisticsInfo> getUseList(){
        List<StatisticsInfo> statisticsInfoList = new ArrayList<>();

        for (int i = 0 ; i< 4;i++){
            StatisticsInfo statisticsInfo = new StatisticsInfo();
            statisticsInfo.setDuration(i);
            statisticsInfo.setNum(10+i);
            // The date is cleared first and then set again in every branch, since the index only
            // ever takes the values 0 to 3.
            statisticsInfo.setDate("");
            if (i == 0){
                statisticsInfo.setName("总计使用");
                statisticsInfo.setDate("");
            }else if (i == 1){
                statisticsInfo.setName("日均使用");
                statisticsInfo.setDate("");
            }else if (i == 2){
                statisticsInfo.setName("使用最多");
                statisticsInfo.setDate("12-18");
            }else if (i == 3){
                statisticsInfo.setName("使用最少");
                statisticsInfo.setDate("12-11");
            }
            statisticsInfoList.add(statisticsInfo);
        }
        return statisticsInfoList;
    }



    /**
     * Same four-row shape as getUseList, but the row label is put in the date field instead of
     * name, and standardDay is also set to the index.
     */
    public static List<StatisticsInfo> getStatisticsList(){
        List<StatisticsInfo> statisticsInfoList = new ArrayList<>();

        for (int i = 0 ; i< 4;i++){
            StatisticsInfo statisticsInfo = new StatisticsInfo();
            statisticsInfo.setDuration(i);
            statisticsInfo.setNum(10+i);
            statisticsInfo.setStandardDay(i);
            if (i == 0){
                statisticsInfo.setDate("总计使用");
            }else if (i == 1){
                statisticsInfo.setDate("日均使用");
            }else if (i == 2){
                statisticsInfo.setDate("使用最多12月20日");
            }else if (i == 3){
                statisticsInfo.setDate("使用最少2月12日");
            }
            statisticsInfoList.add(statisticsInfo);
        }
        return statisticsInfoList;
    }


    /**
     * Each of the ten passes adds two beans, so the result has 20 entries alternating activation
     * status and bind type 1, then 2.
     */
    public static List<SettlementInfo> getSettlementList(){
        List<SettlementInfo> settlementInfos = new ArrayList<>();

        for (int i = 0; i<10;i++){
            SettlementInfo settlementInfo = new SettlementInfo();
            settlementInfo.setKk("123123123");
            settlementInfo.setActivationStatus(1);
            settlementInfo.setBindType(1);
            settlementInfo.setDate("2018-07-27 15:08:00");
            settlementInfos.add(settlementInfo);

            // The variable is pointed at a new bean before the second set of setters; the first
            // bean is already in the list and is not changed by them.
            settlementInfo = new SettlementInfo();
            settlementInfo.setKk("123123123");
            settlementInfo.setActivationStatus(2);
            settlementInfo.setBindType(2);
            settlementInfo.setDate("2018-07-27 15:08:00");
            settlementInfos.add(settlementInfo);
        }


        return settlementInfos;
    }

    /**
     * Three passes of three beans give nine records repeating the order wdStatus 3, 1, 2, each
     * paired with its matching label.
     */
    public static List<SettlementInfo> getSettlementRecordList(){
        List<SettlementInfo> settlementInfos = new ArrayList<>();

        for (int i = 0; i<3;i++){
            SettlementInfo settlementInfo = new SettlementInfo();
            settlementInfo.setName("提现成功");
            settlementInfo.setWdStatus(3);
            settlementInfo.setDate("2018-07-27 15:08:00");
            settlementInfo.setCommissionPrice("100");
            settlementInfos.add(settlementInfo);

            settlementInfo = new SettlementInfo();
            settlementInfo.setName("处理中");
            settlementInfo.setWdStatus(1);
            settlementInfo.setDate("2018-07-27 15:08:00");
            settlementInfo.setCommissionPrice("100");
            settlementInfos.add(settlementInfo);

            settlementInfo = new SettlementInfo();
            settlementInfo.setName("未过审核");
            settlementInfo.setWdStatus(2);
            settlementInfo.setDate("2018-07-27 15:08:00");
            settlementInfo.setCommissionPrice("100");
            settlementInfos.add(settlementInfo);
        }


        return settlementInfos;
    }


    /**
     * Ten identical entries that add devPrice, dProportion and commissionPrice to the fields set
     * in getSettlementList.
     */
    public static List<SettlementInfo> getSettlementPriceList(){
        List<SettlementInfo> settlementInfos = new ArrayList<>();

        for (int i = 0; i<10;i++){
            SettlementInfo settlementInfo = new SettlementInfo();
            settlementInfo.setKk("123123123");
            settlementInfo.setActivationStatus(1);
            settlementInfo.setBindType(1);
            settlementInfo.setDate("2018-07-27 15:08:00");
            settlementInfo.setCommissionPrice("100");
            settlementInfo.setDevPrice("800");
            settlementInfo.setdProportion("10");
            settlementInfos.add(settlementInfo);
        }

        return settlementInfos;
    }

    /**
     * Builds the three filter choices with labels from string resources, so context must be
     * non-null; activation status 3 goes with the all-levels label, then 1 for activated and 2 for
     * inactivated.
     */
    public static List<SettlementInfo> getStatusList(Context context){
        List<SettlementInfo> settlementInfos = new ArrayList<>();
        SettlementInfo settlementInfo = new SettlementInfo();
        settlementInfo.setName(context.getString(R.string.all_level));
        settlementInfo.setActivationStatus(3);
        settlementInfos.add(settlementInfo);
        settlementInfo = new SettlementInfo();
        settlementInfo.setName(context.getString(R.string.activated));
        settlementInfo.setActivationStatus(1);
        settlementInfos.add(settlementInfo);
        settlementInfo = new SettlementInfo();
        settlementInfo.setName(context.getString(R.string.inactivated));
        settlementInfo.setActivationStatus(2);
        settlementInfos.add(settlementInfo);
        return settlementInfos;
    }

    /**
     * The loop counts down from 7 to 1, passing each offset with a fixed base date to
     * ConversionUtils.getTargetDate, which yields seven entries, one per offset.
     */
    public static List<StatisticsInfo> getStatisticsDayList() {
        List<StatisticsInfo> list = new ArrayList<StatisticsInfo>();
        for (int i = 7; i >0 ; i--) {
            StatisticsInfo bean = new StatisticsInfo();
            String data = ConversionUtils.getTargetDate("2018-5-30",i);
            // Keeps the text after the first '-' as the short label, so a value shaped "a-b-c"
            // gives "b-c"; if there is no '-', indexOf returns -1, the start becomes 0 and the
            // whole string is kept.
            bean.setName(data.substring(data.indexOf("-")+1,data.length()));
            bean.setDate(data);
            bean.setPercentage(80);
            list.add(bean);
        }
        return list;
    }

    /**
     * Seven month entries whose name and date are both the index plus the month suffix, starting
     * at 0; percentage rises from 80 to 86.
     */
    public static List<StatisticsInfo> getStatisticsMonthList() {
        List<StatisticsInfo> list = new ArrayList<StatisticsInfo>();
        for (int i = 0; i < 7; i++) {
            StatisticsInfo bean = new StatisticsInfo();
            bean.setName(i+"月");
            bean.setDate(i+"月");
            bean.setPercentage(i+80);
            list.add(bean);
        }
        return list;
    }

    /**
     * Seven week entries; name and date differ only in their first range start, and percentage
     * goes from 55 to 61.
     */
    public static List<StatisticsInfo> getStatisticsWeekList() {
        List<StatisticsInfo> list = new ArrayList<StatisticsInfo>();
        for (int i = 0; i < 7; i++) {
            StatisticsInfo bean = new StatisticsInfo();
            bean.setName("11/11-11/1"+i);
            bean.setDate("11/12-11/1"+i);
            bean.setPercentage(i+55);
            list.add(bean);
        }
        return list;
    }

    /**
     * Returns one container bean whose dataList holds seven day entries, each with its own
     * two-entry list of time slots.
     */
    public static StatisticsInfo getDayList() {
        StatisticsInfo bean = new StatisticsInfo();
        List<StatisticsInfo> list = new ArrayList<StatisticsInfo>();
        for (int i = 0; i < 7; i++) {
            StatisticsInfo bean2 = new StatisticsInfo();
            bean2.setName("4/"+i);
            bean2.setDate("4/"+i);
            bean2.setPercentage(80);
            bean2.setNum(i);
            // Day duration is index plus 10, so day 3 has duration 13, while its two slots below
            // get 3 and 4 from j + i.
            bean2.setDuration(10+i);
            List<StatisticsInfo> beans = new ArrayList<StatisticsInfo>();
            for (int j = 0; j < 2; j++) {
                StatisticsInfo bean3 = new StatisticsInfo();
                bean3.setTimePeriod("12:11 - 12:15");
                bean3.setDuration(j+i);
                beans.add(bean3);
            }
            bean2.setDataList(beans);
            list.add(bean2);
        }
        bean.setDataList(list);
        return bean;
    }

    /**
     * Three menu items with ids 1, 2 and 3; the item whose id equals actionType is marked type 1
     * and the rest type 0.
     */
    public static List<FunctionInfo> getFunctionList(Context context,int actionType){
        List<FunctionInfo> list = new ArrayList<FunctionInfo>();
        FunctionInfo bean = new FunctionInfo();
        bean.setName(context.getString(R.string.function_one));
        bean.setId(1);
        // With actionType 2 the types come out 0, 1, 0; any value outside 1 to 3 leaves all three
        // at 0.
        if (actionType == 1){
            bean.setType(1);
        }else{
            bean.setType(0);
        }
        list.add(bean);
        bean = new FunctionInfo();
        bean.setName(context.getString(R.string.koken_shop));
        bean.setId(2);
        if (actionType == 2){
            bean.setType(1);
        }else{
            bean.setType(0);
        }
        list.add(bean);
        bean = new FunctionInfo();
        bean.setName(context.getString(R.string.my_order));
        bean.setId(3);
        if (actionType == 3){
            bean.setType(1);
        }else{
            bean.setType(0);
        }
        list.add(bean);
        return list;
    }

    /**
     * time is placed inside the first item's description, while target is passed through as is, so
     * a null target gives a null description.
     */
    public static List<FunctionInfo> getDiscoverFunctionList(int time,String target){
        List<FunctionInfo> list = new ArrayList<FunctionInfo>();
        FunctionInfo bean = new FunctionInfo();
        bean.setName("吸烟时长");
        bean.setId(1);
        bean.setDescribe("当前设置"+time+"分钟");
        list.add(bean);
        bean = new FunctionInfo();
        bean.setName("控烟目标");
        bean.setId(2);
        bean.setDescribe(target);
        list.add(bean);
        bean = new FunctionInfo();
        bean.setName("分享战绩");
        // Ids here run 1, 2, 4, 5, so a caller that switches on id must use these values and not
        // the list position.
        bean.setId(4);
        bean.setDescribe("邀请好友共参与");
        list.add(bean);
        bean = new FunctionInfo();
        bean.setName("控烟记录");
        bean.setId(5);
        bean.setDescribe("吸烟数据都在这");
        list.add(bean);
        return list;
    }

    /**
     * Four rank tiers with type 1 to 4 in list order; status is 2 for the first, 1 for the middle
     * two and 3 for the last.
     */
    public static List<PartnerRankInfo> getTitleList(){
        List<PartnerRankInfo> partnerRankInfos = new ArrayList<>();
        PartnerRankInfo partnerRankInfo = new PartnerRankInfo();
        partnerRankInfo.setTitleName("平台运营合作方");
        partnerRankInfo.setTitle("盟主");
        partnerRankInfo.setType(1);
        partnerRankInfo.setContent("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        partnerRankInfo.setStatus(2);
        partnerRankInfo.setOpenDescription("xxxxxxxxxx11111");
        partnerRankInfos.add(partnerRankInfo);
        partnerRankInfo = new PartnerRankInfo();
        partnerRankInfo.setTitleName("高级头衔");
        partnerRankInfo.setTitle("掌门");
        partnerRankInfo.setType(2);
        partnerRankInfo.setContent("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        partnerRankInfo.setStatus(1);
        partnerRankInfo.setOpenDescription("xxxxxxxxxx22222");
        partnerRankInfos.add(partnerRankInfo);
        partnerRankInfo = new PartnerRankInfo();
        partnerRankInfo.setTitleName("中级头衔");
        partnerRankInfo.setTitle("大师兄");
        partnerRankInfo.setType(3);
        partnerRankInfo.setContent("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        partnerRankInfo.setStatus(1);
        partnerRankInfo.setOpenDescription("xxxxxxxxxx33333");
        partnerRankInfos.add(partnerRankInfo);
        partnerRankInfo = new PartnerRankInfo();
        partnerRankInfo.setTitleName("入门头衔");
        partnerRankInfo.setTitle("小师弟");
        partnerRankInfo.setType(4);
        partnerRankInfo.setContent("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        partnerRankInfo.setStatus(3);
        partnerRankInfo.setOpenDescription("xxxxxxxxxx44444");
        partnerRankInfos.add(partnerRankInfo);
        return partnerRankInfos;
    }

    /**
     * Fifty countries whose number is the index turned into a string by concatenation with an
     * empty string.
     */
    public static List<CountryInfo> getAllCountryList() {
        List<CountryInfo> list = new ArrayList<CountryInfo>();
        for (int i = 0; i < 50; i++) {
            CountryInfo bean = new CountryInfo();
            bean.setCountryName("中国" + i);
            bean.setCountryNumber("" + i);
            list.add(bean);
        }
        return list;
    }

    /**
     * Five entries built the same way as getAllCountryList, so their numbers 0 to 4 repeat the
     * first five numbers of that list.
     */
    public static List<CountryInfo> getHotCountryList() {
        List<CountryInfo> list = new ArrayList<CountryInfo>();
        for (int i = 0; i < 5; i++) {
            CountryInfo bean = new CountryInfo();
            bean.setCountryName("日本" + i);
            bean.setCountryNumber("" + i);
            list.add(bean);
        }
        return list;
    }

    /**
     * Five province beans, each holding a new list of five city beans, 25 cities in all; parents
     * set only provinceName and children only cityName.
     */
    public static List<CityInfo> getCityList() {
        List<CityInfo> list = new ArrayList<CityInfo>();
        for (int j = 0; j < 5; j++) {
            CityInfo bean = new CityInfo();
            bean.setProvinceName("P" + j);
            List<CityInfo> beans = new ArrayList<CityInfo>();
            for (int i = 0; i < 5; i++) {
                CityInfo bean2 = new CityInfo();
                // City names include both indexes, so the second city of the third province reads
                // "P2city1" and every name is unique.
                bean2.setCityName("P" + j + "city" + i);
                beans.add(bean2);
            }
            bean.setCityInfos(beans);
            list.add(bean);
        }
        return list;
    }
}

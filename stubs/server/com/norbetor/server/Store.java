/*
 * The stand-in server's in-memory store (see StubServer): the entities of the backend, seeded
 * from stubs/server/seed.json. Every count and flag an endpoint answers is computed from these.
 */
package com.norbetor.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class RosterStudent {
        public int id;
        public String name;
        /** 0 男 / 1 女, as the app sends it */
        public int sex;
        public String rookieYear;
        public String department;
        public String profession;
    }

    public static class Business {
        public int businessId;
        public String businessName;
    }

    /** kind 1 activity / 2 circle / 3 question */
    public static class Type {
        public int typeId;
        public String typeName;
        public int kind;
    }

    public static class User {
        public int userId;
        public String phoneNo;
        /** md5, as the app sends it */
        public String password;
        public String userName;
        public int rosterId;
        public int businessId;
        public String place = "";
        public String userSig = "";
        public String headImg = "";
        public String createTime;
    }

    public static class Circle {
        public int circleId;
        public String circleName;
        public String circleIntroduction = "";
        public int circleTypeId;
        /** 0 open / 1 code */
        public int permissionType;
        public String circleCode = "";
        public int userId;
        public String createTime;
        public double lg;
        public double lt;
        public List<Integer> members = new ArrayList<>();
        public List<Integer> blacklist = new ArrayList<>();
    }

    /** noticeStatus 0 unread, 1 read, 2 passed, 3 refused, 4 blacklisted */
    public static class CircleNotice {
        public int circleNoticeId;
        public int circleId;
        public int userId;
        public String noticeContent;
        public int noticeStatus;
        public String createTime;
    }

    /** msgType 1 topic / 2 picture / 3 activity */
    public static class Message {
        public int msgId;
        public int msgType;
        public int userId;
        public String msgContent = "";
        public List<String> images = new ArrayList<>();
        public int permissionType;
        public String permission = "";
        public int circleId;
        public String city = "";
        public String createTime;
        public int readCount;
        public boolean draft;
        public int acId;
        public String acTitle = "";
        public String acInstruction = "";
        public int acTypeId;
        public String acTypeName = "";
        public String startTime = "";
        public String endTime = "";
        public String acPlace = "";
        public String acCost = "";
        public String acCostType = "";
        public String acPeopleCount = "";
        public String prompt = "";
        public List<Integer> likes = new ArrayList<>();
        public List<Integer> applicants = new ArrayList<>();
    }

    public static class Comment {
        public int coId;
        public int coMsgId;
        public int coUserId;
        public String coContent;
        /** 0 = a top comment */
        public int passifCoId;
        public int passifUserId;
        public String passifCoContent = "";
        public String createTime;
    }

    public static class Question {
        public int queId;
        public int userId;
        public String queTitle;
        public String queContent;
        public String queImg = "";
        public int queTypeId;
        public String anony = "0";
        public String createTime;
    }

    public static class Answer {
        public int answerId;
        public int questionId;
        public int answerUserId;
        public String answerContent;
        public int passifAnswerId;
        public int passifUserId;
        public String passifAnswerContent = "";
        public String createTime;
        public List<Integer> praises = new ArrayList<>();
    }

    /** userId follows id */
    public static class Attention {
        public int userId;
        public int id;
    }

    /** userId shields id */
    public static class Shield {
        public int userId;
        public int id;
    }

    /** collectType 0 message / 1 question */
    public static class Collection {
        public int userId;
        public int collectType;
        public int msgQueId;
        public String createTime;
    }

    public static class Letter {
        public int letterId;
        public int userId;
        public int passifUserId;
        public String letterContent;
        public boolean seen;
        public String createTime;
    }

    /** reportType 0 user / 1 circle */
    public static class Report {
        public int userId;
        public int passiveId;
        public int reportType;
        public String reportReason;
    }

    /** An account of WeChat / QQ / Weibo (platform "wechat", "qq", "weibo"), for third-party login. */
    public static class OauthAccount {
        public String platform;
        public String openid;
        public String nickname;
        public String avatar = "";
        public String gender;
    }

    /** The seed file's shape. */
    static class Seed {
        List<RosterStudent> roster;
        List<Business> businesses;
        List<Type> types;
        List<User> users;
        List<Circle> circles;
        List<Message> messages;
        List<Question> questions;
        List<OauthAccount> oauthAccounts;
    }

    public List<RosterStudent> roster;
    public List<Business> businesses;
    public List<Type> types;
    public List<User> users;
    public List<Circle> circles;
    public List<Message> messages;
    public List<Question> questions;
    public List<CircleNotice> notices = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Answer> answers = new ArrayList<>();
    public List<Attention> attentions = new ArrayList<>();
    public List<Shield> shields = new ArrayList<>();
    public List<Collection> collections = new ArrayList<>();
    public List<Letter> letters = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    /** face-to-face codes entered where no circle had them yet: userId, circleCode, lg, lt */
    public List<Circle> faceRequests = new ArrayList<>();
    public List<OauthAccount> oauthAccounts;
    /** third-party login: issued codes and access tokens, each to its account */
    public Map<String, OauthAccount> oauthGrants = new LinkedHashMap<>();
    private int mNextId;

    /** Empties the store and loads the seed again; seed users' passwords are plain there. */
    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            roster = seed.roster;
            businesses = seed.businesses;
            types = seed.types;
            users = seed.users;
            circles = seed.circles;
            messages = seed.messages;
            questions = seed.questions;
            oauthAccounts = seed.oauthAccounts;
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/seed.json", e);
        }
        for (User user : users) {
            user.password = md5(user.password);
        }
        notices.clear();
        comments.clear();
        answers.clear();
        attentions.clear();
        shields.clear();
        collections.clear();
        letters.clear();
        reports.clear();
        faceRequests.clear();
        oauthGrants.clear();
        mNextId = 1000;
    }

    public int nextId() {
        return ++mNextId;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User user(int userId) {
        for (User user : users) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    public RosterStudent rosterOf(User user) {
        for (RosterStudent student : roster) {
            if (student.id == user.rosterId) {
                return student;
            }
        }
        return null;
    }

    public Circle circle(int circleId) {
        for (Circle circle : circles) {
            if (circle.circleId == circleId) {
                return circle;
            }
        }
        return null;
    }

    public Message message(int msgId) {
        for (Message message : messages) {
            if (message.msgId == msgId) {
                return message;
            }
        }
        return null;
    }

    public String typeName(int typeId) {
        for (Type type : types) {
            if (type.typeId == typeId) {
                return type.typeName;
            }
        }
        return "";
    }

    public boolean follows(int userId, int id) {
        for (Attention attention : attentions) {
            if (attention.userId == userId && attention.id == id) {
                return true;
            }
        }
        return false;
    }

    /** The card the app shows for a user: {userId,userName,headImg,department,profession,rookieYear}. */
    public Map<String, Object> card(int userId) {
        Map<String, Object> card = new LinkedHashMap<>();
        User user = user(userId);
        RosterStudent student = user == null ? null : rosterOf(user);
        card.put("userId", userId);
        card.put("userName", user == null ? "" : user.userName);
        card.put("headImg", user == null ? "" : user.headImg);
        card.put("department", student == null ? "" : student.department);
        card.put("profession", student == null ? "" : student.profession);
        card.put("rookieYear", student == null ? "" : student.rookieYear);
        return card;
    }

    /** A page {results:[...]} of the given rows, page counted from 1. */
    public static Map<String, Object> page(List<?> all, int page, int rows) {
        Map<String, Object> map = new LinkedHashMap<>();
        int from = Math.max(0, (page - 1) * rows);
        map.put("results", from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        map.put("totalRecord", all.size());
        return map;
    }
}

/*
 * The stand-in server's message endpoints (see StubServer): join requests to my circles, replies
 * and answers to me, my replies and answers, contacts and private letters.
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgApi {

    void register(StubServer server) {
        // join requests to the circles the user owns, newest first
        server.on("myNotice.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.notices.size() - 1; i >= 0; i--) {
                Store.CircleNotice notice = store.notices.get(i);
                Store.Circle circle = store.circle(notice.circleId);
                if (circle == null || circle.userId != userId) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("circleNoticeId", notice.circleNoticeId);
                row.put("circleName", circle.circleName);
                row.put("userName", store.card(notice.userId).get("userName"));
                row.put("noticeStatus", String.valueOf(notice.noticeStatus));
                list.add(row);
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        // the applicant and the request; an unread request becomes read
        server.on("readNotice.do", (p, store) -> {
            Store.CircleNotice notice = notice(store, p.getInt("circleNoticeId", 0));
            if (notice == null) {
                return StubServer.Reply.fail(1, "通知不存在");
            }
            if (notice.noticeStatus == 0) {
                notice.noticeStatus = 1;
            }
            Map<String, Object> data = store.card(notice.userId);
            Store.User user = store.user(notice.userId);
            data.put("place", user == null ? "" : user.place);
            data.put("noticeContent", notice.noticeContent);
            data.put("noticeStatus", String.valueOf(notice.noticeStatus));
            return StubServer.Reply.ok(data);
        });

        // type 2 agree (the applicant joins), 3 refuse, 4 blacklist
        server.on("handleApplyNotice.do", (p, store) -> {
            Store.CircleNotice notice = notice(store, p.getInt("circleNoticeId", 0));
            int type = p.getInt("type", 0);
            Store.Circle circle = notice == null ? null : store.circle(notice.circleId);
            if (circle == null || type < 2 || type > 4) {
                return StubServer.Reply.fail(1, "操作失败");
            }
            if (notice.noticeStatus >= 2) {
                return StubServer.Reply.fail(1, "该申请已处理");
            }
            notice.noticeStatus = type;
            if (type == 2) {
                if (!circle.members.contains(notice.userId)) {
                    circle.members.add(notice.userId);
                }
                return StubServer.Reply.ok("", "已同意加入");
            }
            if (type == 4) {
                if (!circle.blacklist.contains(notice.userId)) {
                    circle.blacklist.add(notice.userId);
                }
                return StubServer.Reply.ok("", "已加入黑名单");
            }
            return StubServer.Reply.ok("", "已拒绝");
        });

        // others' answers addressed to me (to my questions or my answers), grouped by question
        server.on("answerToMeInQue.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Store.Answer> mine = new ArrayList<>();
            for (Store.Answer a : store.answers) {
                if (a.passifUserId == userId && a.answerUserId != userId) {
                    mine.add(a);
                }
            }
            return StubServer.Reply.ok(Store.page(answerGroups(store, mine), p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("myAnswerToQue.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Store.Answer> mine = new ArrayList<>();
            for (Store.Answer a : store.answers) {
                if (a.answerUserId == userId) {
                    mine.add(a);
                }
            }
            return StubServer.Reply.ok(Store.page(answerGroups(store, mine), p.getInt("page", 1), p.getInt("rows", 15)));
        });

        // others' comments addressed to me (on my posts or to my comments), grouped by post
        server.on("answerToMeInMessage.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Store.Comment> mine = new ArrayList<>();
            for (Store.Comment c : store.comments) {
                if (c.passifUserId == userId && c.coUserId != userId) {
                    mine.add(c);
                }
            }
            return StubServer.Reply.ok(Store.page(commentGroups(store, mine), p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("myAnswerToMessage.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Store.Comment> mine = new ArrayList<>();
            for (Store.Comment c : store.comments) {
                if (c.coUserId == userId) {
                    mine.add(c);
                }
            }
            return StubServer.Reply.ok(Store.page(commentGroups(store, mine), p.getInt("page", 1), p.getInt("rows", 15)));
        });

        // the users I exchanged letters with, latest conversation first, with their unread count
        server.on("mineContacts.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Map<Integer, Map<String, Object>> contacts = new LinkedHashMap<>();
            for (int i = store.letters.size() - 1; i >= 0; i--) {
                Store.Letter letter = store.letters.get(i);
                if (letter.userId != userId && letter.passifUserId != userId) {
                    continue;
                }
                int other = letter.userId == userId ? letter.passifUserId : letter.userId;
                Map<String, Object> row = contacts.get(other);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("userId", String.valueOf(other));
                    row.put("userName", store.card(other).get("userName"));
                    row.put("headImg", store.card(other).get("headImg"));
                    row.put("noSeeLetterNum", 0);
                    contacts.put(other, row);
                }
                if (letter.passifUserId == userId && !letter.seen) {
                    row.put("noSeeLetterNum", (Integer) row.get("noSeeLetterNum") + 1);
                }
            }
            return StubServer.Reply.ok(Store.page(new ArrayList<>(contacts.values()), p.getInt("page", 1), p.getInt("rows", 15)));
        });

        // one page of the conversation, newest first (itemType 1 mine / 2 the other's); the
        // other's letters count as seen
        server.on("minePrivateLetter.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int other = p.getInt("passifUserId", 0);
            List<Map<String, Object>> letters = new ArrayList<>();
            for (int i = store.letters.size() - 1; i >= 0; i--) {
                Store.Letter letter = store.letters.get(i);
                boolean sent = letter.userId == userId && letter.passifUserId == other;
                if (!sent && !(letter.userId == other && letter.passifUserId == userId)) {
                    continue;
                }
                if (!sent) {
                    letter.seen = true;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("headImg", store.card(letter.userId).get("headImg"));
                row.put("letterContent", letter.letterContent);
                row.put("createTime", letter.createTime);
                row.put("itemType", sent ? 1 : 2);
                letters.add(row);
            }
            Map<String, Object> page = Store.page(letters, p.getInt("page", 1), p.getInt("rows", 20));
            List<Map<String, Object>> results = new ArrayList<>();
            if (!((List<?>) page.get("results")).isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("privateletters", page.get("results"));
                results.add(group);
            }
            page.put("results", results);
            return StubServer.Reply.ok(page);
        });

        server.on("sendPrivateLetter.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int other = p.getInt("passifUserId", 0);
            String content = p.get("letterContent", "").trim();
            if (store.user(userId) == null || store.user(other) == null || userId == other) {
                return StubServer.Reply.fail(1, "发送失败");
            }
            if (content.isEmpty()) {
                return StubServer.Reply.fail(1, "请输入回复内容");
            }
            Store.Letter letter = new Store.Letter();
            letter.letterId = store.nextId();
            letter.userId = userId;
            letter.passifUserId = other;
            letter.letterContent = content;
            letter.createTime = Store.now();
            store.letters.add(letter);
            return StubServer.Reply.ok("", "发送成功");
        });
    }

    private static Store.CircleNotice notice(Store store, int circleNoticeId) {
        for (Store.CircleNotice notice : store.notices) {
            if (notice.circleNoticeId == circleNoticeId) {
                return notice;
            }
        }
        return null;
    }

    /** {answers:[...]} per question, the latest answered question first, newest answer first. */
    private static List<Map<String, Object>> answerGroups(Store store, List<Store.Answer> answers) {
        Map<Integer, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (int i = answers.size() - 1; i >= 0; i--) {
            Store.Answer a = answers.get(i);
            Map<String, Object> row = store.card(a.answerUserId);
            row.put("answerId", a.answerId);
            row.put("questionId", a.questionId);
            row.put("answerUserId", a.answerUserId);
            row.put("answerContent", a.answerContent);
            row.put("createTime", a.createTime);
            row.put("passifAnswerId", a.passifAnswerId);
            row.put("passifUserID", a.passifUserId);
            row.put("passifUserName", store.card(a.passifUserId).get("userName"));
            row.put("passifAnswerContent", a.passifAnswerContent);
            groups.computeIfAbsent(a.questionId, k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Map<String, Object>> rows : groups.values()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("answers", rows);
            list.add(group);
        }
        return list;
    }

    /** {msgType,acId,messageComments:[...]} per post, the latest commented post first. */
    private static List<Map<String, Object>> commentGroups(Store store, List<Store.Comment> comments) {
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Store.Comment c = comments.get(i);
            Store.Message m = store.message(c.coMsgId);
            if (m == null) {
                continue;
            }
            Map<String, Object> group = groups.get(m.msgId);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("msgType", String.valueOf(m.msgType));
                group.put("acId", m.acId);
                group.put("messageComments", new ArrayList<Map<String, Object>>());
                groups.put(m.msgId, group);
            }
            Map<String, Object> row = store.card(c.coUserId);
            row.put("coId", c.coId);
            row.put("coMsgId", c.coMsgId);
            row.put("coUserId", c.coUserId);
            row.put("coContent", c.coContent);
            row.put("createTime", c.createTime);
            row.put("passifCoId", c.passifCoId);
            row.put("passifUserName", store.card(c.passifUserId).get("userName"));
            row.put("passifCoContent", c.passifCoContent);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> rows = (List<Map<String, Object>>) group.get("messageComments");
            rows.add(row);
        }
        return new ArrayList<>(groups.values());
    }
}

/*
 * The stand-in server's feed and post-detail endpoints (see StubServer): the home tabs, a post's
 * detail, comments, likes, applicants, shields and reports.
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedApi {

    void register(StubServer server) {
        // circleId != 0: that circle's posts; else type 1 followed authors, 2 everyone, 3 my
        // classmates (same department and year), 4 the city; guests get only 2 and 4
        server.on("searchPublishMsg.do", (p, store) -> {
            int viewer = p.getInt("userId", 0);
            int circleId = p.getInt("circleId", 0);
            int type = p.getInt("type", 2);
            String city = p.get("city", "");
            Store.User me = store.user(viewer);
            Store.RosterStudent mine = me == null ? null : store.rosterOf(me);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.draft || m.circleId != circleId || shields(store, viewer, m.userId)) {
                    continue;
                }
                if (circleId == 0) {
                    if (type == 1 && !store.follows(viewer, m.userId)) {
                        continue;
                    }
                    if (type == 3 && !classmates(store, mine, m.userId)) {
                        continue;
                    }
                    if (type == 4 && !city.equals(m.city)) {
                        continue;
                    }
                }
                list.add(CircleApi.feed(store, m, viewer));
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("getMessageDetail.do", (p, store) -> {
            int viewer = p.getInt("userId", 0);
            Store.Message m = store.message(p.getInt("msgId", 0));
            if (m == null) {
                return StubServer.Reply.fail(1, "内容不存在");
            }
            m.readCount++;
            Map<String, Object> row = CircleApi.feed(store, m, viewer);
            row.put("acIntroduction", m.acInstruction);
            row.put("actypeName", m.acTypeName);
            row.put("acCost", m.acCost);
            row.put("acCostType", m.acCostType);
            row.put("acPeopleCount", number(m.acPeopleCount));
            row.put("prompt", m.prompt);
            row.put("applyCount", m.applicants.size());
            row.put("isNotApply", m.applicants.contains(viewer) ? "0" : "1");
            row.put("isNotCollect", collected(store, viewer, m.msgId) ? "0" : "1");
            row.put("permissionName", m.permission);
            return StubServer.Reply.ok(row);
        });

        server.on("commentPraise.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Store.Message m = store.message(p.getInt("commentId", 0));
            if (store.user(userId) == null || m == null) {
                return StubServer.Reply.fail(1, "点赞失败");
            }
            if (m.likes.remove(Integer.valueOf(userId))) {
                return StubServer.Reply.ok(new LinkedHashMap<>(), "取消点赞成功！");
            }
            m.likes.add(userId);
            return StubServer.Reply.ok(new LinkedHashMap<>(), "点赞成功!");
        });

        server.on("praiseList.do", (p, store) -> {
            Store.Message m = store.message(p.getInt("articleId", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            if (m != null) {
                for (int i = m.likes.size() - 1; i >= 0; i--) {
                    list.add(store.card(m.likes.get(i)));
                }
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("commentFirst.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Store.Message m = store.message(p.getInt("msgId", 0));
            String content = p.get("content", "").trim();
            if (store.user(userId) == null || m == null) {
                return StubServer.Reply.fail(1, "评论失败");
            }
            if (content.isEmpty()) {
                return StubServer.Reply.fail(1, "评论内容不能为空");
            }
            Store.Comment c = new Store.Comment();
            c.coId = store.nextId();
            c.coMsgId = m.msgId;
            c.coUserId = userId;
            c.coContent = content;
            c.passifCoId = p.getInt("passifCoId", 0);
            c.passifUserId = p.getInt("passifUserID", m.userId);
            c.passifCoContent = p.get("passifCoContent", "");
            c.createTime = Store.now();
            store.comments.add(c);
            return StubServer.Reply.ok(new LinkedHashMap<>(), "评论成功");
        });

        server.on("messageCommentList.do", (p, store) -> {
            int msgId = p.getInt("msgId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.comments.size() - 1; i >= 0; i--) {
                Store.Comment c = store.comments.get(i);
                if (c.coMsgId != msgId) {
                    continue;
                }
                Map<String, Object> row = store.card(c.coUserId);
                Store.User passif = store.user(c.passifUserId);
                row.put("coId", c.coId);
                row.put("coMsgId", c.coMsgId);
                row.put("coUserId", c.coUserId);
                row.put("coContent", c.coContent);
                row.put("createTime", c.createTime);
                row.put("passifCoId", c.passifCoId);
                row.put("passifUserName", passif == null ? "" : passif.userName);
                list.add(row);
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("deleteMsgComment.do", (p, store) -> {
            int coId = p.getInt("coId", 0);
            for (Iterator<Store.Comment> it = store.comments.iterator(); it.hasNext(); ) {
                if (it.next().coId == coId) {
                    it.remove();
                    return StubServer.Reply.ok(new LinkedHashMap<>(), "删除成功");
                }
            }
            return StubServer.Reply.fail(1, "评论不存在");
        });

        server.on("applyActivity.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Store.Message m = activity(store, p.getInt("acId", 0));
            if (store.user(userId) == null || m == null) {
                return StubServer.Reply.fail(1, "报名失败");
            }
            if (m.applicants.contains(userId)) {
                return StubServer.Reply.fail(1, "已报名");
            }
            int limit = number(m.acPeopleCount);
            if (limit > 0 && m.applicants.size() >= limit) {
                return StubServer.Reply.fail(1, "报名人数已满");
            }
            m.applicants.add(userId);
            return StubServer.Reply.ok(new LinkedHashMap<>(), "报名成功");
        });

        server.on("cancelActivity.do", (p, store) -> {
            Store.Message m = activity(store, p.getInt("acId", 0));
            if (m == null || !m.applicants.remove(Integer.valueOf(p.getInt("userId", 0)))) {
                return StubServer.Reply.fail(1, "未报名");
            }
            return StubServer.Reply.ok(new LinkedHashMap<>(), "取消报名成功");
        });

        server.on("acUserList.do", (p, store) -> {
            Store.Message m = activity(store, p.getInt("acId", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            if (m != null) {
                for (int userId : m.applicants) {
                    list.add(store.card(userId));
                }
            }
            return StubServer.Reply.ok(Store.page(list, 1, Math.max(1, list.size())));
        });

        server.on("addOrDelShield.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int id = p.getInt("id", 0);
            if (store.user(userId) == null || store.user(id) == null || userId == id) {
                return StubServer.Reply.fail(1, "操作失败");
            }
            for (Iterator<Store.Shield> it = store.shields.iterator(); it.hasNext(); ) {
                Store.Shield s = it.next();
                if (s.userId == userId && s.id == id) {
                    if (p.getInt("type", 1) == 2) {
                        it.remove();
                        return StubServer.Reply.ok(new LinkedHashMap<>(), "取消屏蔽成功");
                    }
                    return StubServer.Reply.fail(1, "已屏蔽");
                }
            }
            if (p.getInt("type", 1) == 2) {
                return StubServer.Reply.fail(1, "未屏蔽");
            }
            Store.Shield s = new Store.Shield();
            s.userId = userId;
            s.id = id;
            store.shields.add(s);
            return StubServer.Reply.ok(new LinkedHashMap<>(), "屏蔽成功");
        });

        server.on("reportCircleOrUser.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int passiveId = p.getInt("passiveId", 0);
            int reportType = p.getInt("reportType", 0);
            String reason = p.get("reportReason", "").trim();
            if (store.user(userId) == null
                    || (reportType == 1 ? store.circle(passiveId) == null : store.user(passiveId) == null)) {
                return StubServer.Reply.fail(1, "举报失败");
            }
            if (reason.isEmpty()) {
                return StubServer.Reply.fail(1, "请填写举报理由");
            }
            Store.Report r = new Store.Report();
            r.userId = userId;
            r.passiveId = passiveId;
            r.reportType = reportType;
            r.reportReason = reason;
            store.reports.add(r);
            return StubServer.Reply.ok(new LinkedHashMap<>(), "举报成功");
        });
    }

    private static boolean shields(Store store, int userId, int id) {
        for (Store.Shield shield : store.shields) {
            if (shield.userId == userId && shield.id == id) {
                return true;
            }
        }
        return false;
    }

    /** The author is in the viewer's class: same department and entry year. */
    private static boolean classmates(Store store, Store.RosterStudent mine, int authorId) {
        Store.User author = store.user(authorId);
        Store.RosterStudent theirs = author == null ? null : store.rosterOf(author);
        return mine != null && theirs != null && mine.department.equals(theirs.department)
                && mine.rookieYear.equals(theirs.rookieYear);
    }

    private static boolean collected(Store store, int userId, int msgId) {
        for (Store.Collection c : store.collections) {
            if (c.userId == userId && c.collectType == 0 && c.msgQueId == msgId) {
                return true;
            }
        }
        return false;
    }

    private static Store.Message activity(Store store, int acId) {
        for (Store.Message m : store.messages) {
            if (m.msgType == 3 && m.acId == acId && acId != 0) {
                return m;
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * The stand-in server's Q&A endpoints (see StubServer), plus the shared ones the Q&A screens
 * need first: the type lists, collections (messages and questions) and follows.
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QaApi {

    void register(StubServer server) {
        server.on("getTypeList.do", (p, store) -> {
            int kind = p.getInt("type", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Type type : store.types) {
                if (type.kind == kind) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("typeId", type.typeId);
                    row.put("typeName", type.typeName);
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(list);
        });

        server.on("questionList.do", (p, store) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.questions.size() - 1; i >= 0; i--) {
                Store.Question q = store.questions.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("queId", q.queId);
                row.put("userId", q.userId);
                row.put("queTitle", q.queTitle);
                row.put("queType", store.typeName(q.queTypeId));
                row.put("queImg", q.queImg);
                row.put("anony", q.anony);
                row.put("answerCount", answers(store, q.queId).size());
                row.put("userName", store.card(q.userId).get("userName"));
                row.put("createTime", q.createTime);
                list.add(row);
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("readQuestion.do", (p, store) -> {
            Store.Question q = question(store, p.getInt("queId", 0));
            if (q == null) {
                return StubServer.Reply.fail(1, "问题不存在");
            }
            int viewer = p.getInt("userId", 0);
            Map<String, Object> data = store.card(q.userId);
            data.put("queId", q.queId);
            data.put("queTitle", q.queTitle);
            data.put("queContent", q.queContent);
            data.put("queImg", q.queImg);
            data.put("queType", store.typeName(q.queTypeId));
            data.put("anony", q.anony);
            data.put("createTime", q.createTime);
            data.put("answerCount", answers(store, q.queId).size());
            data.put("isAttention", store.follows(viewer, q.userId) ? "1" : "0");
            data.put("iscollect", collection(store, viewer, 1, q.queId) != null ? "1" : "0");
            return StubServer.Reply.ok(data);
        });

        server.on("questionAnswer.do", (p, store) -> {
            int viewer = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Answer a : answers(store, p.getInt("queId", 0))) {
                Map<String, Object> row = store.card(a.answerUserId);
                row.put("answerId", a.answerId);
                row.put("questionId", a.questionId);
                row.put("answerUserId", a.answerUserId);
                row.put("answerContent", a.answerContent);
                row.put("createTime", a.createTime);
                row.put("praiseCount", a.praises.size());
                row.put("isPraise", a.praises.contains(viewer) ? 1 : 0);
                row.put("passifAnswerId", a.passifAnswerId);
                row.put("passifUserID", a.passifUserId);
                row.put("passifUserName", a.passifAnswerId == 0 ? "" : store.card(a.passifUserId).get("userName"));
                row.put("passifAnswerContent", a.passifAnswerContent);
                list.add(row);
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("addQuestion.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            if (store.user(userId) == null) {
                return StubServer.Reply.fail(1, "请先登录");
            }
            if (p.get("queTitle", "").trim().isEmpty() || p.get("queContent", "").trim().isEmpty()) {
                return StubServer.Reply.fail(1, "标题和内容不能为空");
            }
            Store.Question q = new Store.Question();
            q.queId = store.nextId();
            q.userId = userId;
            q.queTitle = p.get("queTitle");
            q.queContent = p.get("queContent");
            q.queTypeId = p.getInt("queTypeId", 0);
            q.anony = p.get("anony", "0");
            q.queImg = p.files.isEmpty() ? "" : StubServer.fileUrl(p.files.get(0));
            q.createTime = Store.now();
            store.questions.add(q);
            return StubServer.Reply.ok(q.queId, "提问成功");
        });

        server.on("addAnswer.do", (p, store) -> {
            Store.Question q = question(store, p.getInt("questionId", 0));
            int userId = p.getInt("answerUserId", 0);
            if (q == null) {
                return StubServer.Reply.fail(1, "问题不存在");
            }
            if (store.user(userId) == null) {
                return StubServer.Reply.fail(1, "请先登录");
            }
            if (p.get("answerContent", "").trim().isEmpty()) {
                return StubServer.Reply.fail(1, "回答内容不能为空");
            }
            Store.Answer a = new Store.Answer();
            a.answerId = store.nextId();
            a.questionId = q.queId;
            a.answerUserId = userId;
            a.answerContent = p.get("answerContent");
            a.passifAnswerId = p.getInt("passifAnswerId", 0);
            a.passifUserId = p.getInt("passifUserID", 0);
            a.passifAnswerContent = p.get("passifAnswerContent", "");
            a.createTime = Store.now();
            store.answers.add(a);
            return StubServer.Reply.ok(a.answerId, "回答成功");
        });

        server.on("answerPraise.do", (p, store) -> {
            Store.Answer a = answer(store, p.getInt("answerId", 0));
            int userId = p.getInt("userId", 0);
            if (a == null || store.user(userId) == null) {
                return StubServer.Reply.fail(1, "点赞失败");
            }
            a.praises.remove(Integer.valueOf(userId));
            if (p.getInt("type", 0) == 0) {
                a.praises.add(userId);
                return StubServer.Reply.ok("", "点赞成功");
            }
            return StubServer.Reply.ok("", "取消点赞成功");
        });

        server.on("deleteAnswer.do", (p, store) -> {
            Store.Answer a = answer(store, p.getInt("answerId", 0));
            if (a == null) {
                return StubServer.Reply.fail(1, "回答不存在");
            }
            store.answers.remove(a);
            return StubServer.Reply.ok("", "删除成功");
        });

        server.on("addOrDelMyCollection.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int collectType = p.getInt("collectType", 0);
            int id = p.getInt("msgQueId", 0);
            if (store.user(userId) == null) {
                return StubServer.Reply.fail(1, "请先登录");
            }
            if (collectType == 1 ? question(store, id) == null : store.message(id) == null) {
                return StubServer.Reply.fail(1, "内容不存在");
            }
            Store.Collection old = collection(store, userId, collectType, id);
            if (p.getInt("type", 1) == 2) {
                store.collections.remove(old);
                return StubServer.Reply.ok("", "取消收藏成功");
            }
            if (old == null) {
                Store.Collection c = new Store.Collection();
                c.userId = userId;
                c.collectType = collectType;
                c.msgQueId = id;
                c.createTime = Store.now();
                store.collections.add(c);
            }
            return StubServer.Reply.ok("", "收藏成功");
        });

        server.on("addAttention.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int id = p.getInt("id", 0);
            if (store.user(userId) == null || store.user(id) == null || userId == id) {
                return StubServer.Reply.fail(1, "关注失败");
            }
            if (store.follows(userId, id)) {
                return StubServer.Reply.fail(-1, "已关注");
            }
            Store.Attention a = new Store.Attention();
            a.userId = userId;
            a.id = id;
            store.attentions.add(a);
            return StubServer.Reply.ok("", "关注成功");
        });

        server.on("cancelAttention.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            int id = p.getInt("id", 0);
            for (Iterator<Store.Attention> it = store.attentions.iterator(); it.hasNext(); ) {
                Store.Attention a = it.next();
                if (a.userId == userId && a.id == id) {
                    it.remove();
                    return StubServer.Reply.ok("", "取消关注成功");
                }
            }
            return StubServer.Reply.fail(1, "未关注");
        });
    }

    static Store.Question question(Store store, int queId) {
        for (Store.Question q : store.questions) {
            if (q.queId == queId) {
                return q;
            }
        }
        return null;
    }

    static Store.Answer answer(Store store, int answerId) {
        for (Store.Answer a : store.answers) {
            if (a.answerId == answerId) {
                return a;
            }
        }
        return null;
    }

    /** The answers to a question, oldest first. */
    static List<Store.Answer> answers(Store store, int queId) {
        List<Store.Answer> list = new ArrayList<>();
        for (Store.Answer a : store.answers) {
            if (a.questionId == queId) {
                list.add(a);
            }
        }
        return list;
    }

    static Store.Collection collection(Store store, int userId, int collectType, int msgQueId) {
        for (Store.Collection c : store.collections) {
            if (c.userId == userId && c.collectType == collectType && c.msgQueId == msgQueId) {
                return c;
            }
        }
        return null;
    }
}

/*
 * The stand-in server's endpoints of the personal area (see StubServer): profile, my posts,
 * follow lists, my activities, collections, drafts, the shield list and recommended alumni.
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineApi {

    void register(StubServer server) {
        // userId = the viewer (may be empty), id = the user shown
        server.on("myUserInfo.do", (p, store) -> {
            int viewer = p.getInt("userId", 0);
            int id = p.getInt("id", 0);
            Store.User user = store.user(id);
            if (user == null) {
                return StubServer.Reply.fail(1, "用户不存在");
            }
            Map<String, Object> data = store.card(id);
            data.put("businessName", businessName(store, user.businessId));
            data.put("attentionCount", count(store, id, true));
            data.put("fansCount", count(store, id, false));
            data.put("userSig", user.userSig);
            data.put("isNotAtten", store.follows(viewer, id) ? "0" : "1");
            data.put("phoneNo", user.phoneNo);
            data.put("place", user.place);
            return StubServer.Reply.ok(data);
        });

        // one of businessId / place / userSig / phoneNo; a phone number without a country code
        // keeps the user's current one
        server.on("updateUser.do", (p, store) -> {
            Store.User user = store.user(p.getInt("userId", 0));
            if (user == null) {
                return StubServer.Reply.fail(1, "用户不存在");
            }
            if (p.get("businessId") != null) {
                int businessId = p.getInt("businessId", 0);
                if (businessName(store, businessId).isEmpty()) {
                    return StubServer.Reply.fail(1, "没有这个行业");
                }
                user.businessId = businessId;
            }
            if (p.get("place") != null) {
                user.place = p.get("place");
            }
            if (p.get("userSig") != null) {
                user.userSig = p.get("userSig");
            }
            if (p.get("phoneNo") != null) {
                String phoneNo = p.get("phoneNo").trim();
                if (!phoneNo.contains("-")) {
                    int dash = user.phoneNo.indexOf('-');
                    phoneNo = (dash < 0 ? "86" : user.phoneNo.substring(0, dash)) + "-" + phoneNo;
                }
                if (!phoneNo.matches("\\d+-1\\d{10}")) {
                    return StubServer.Reply.fail(1, "请输入正确的手机号码");
                }
                Store.User owner = AccountApi.byPhone(store, phoneNo);
                if (owner != null && owner != user) {
                    return StubServer.Reply.fail(1, "该手机号已注册");
                }
                user.phoneNo = phoneNo;
            }
            return StubServer.Reply.ok("", "修改成功");
        });

        server.on("updateHeadImg.do", (p, store) -> {
            Store.User user = store.user(p.getInt("userId", 0));
            if (user == null || p.files.isEmpty()) {
                return StubServer.Reply.fail(1, "上传失败");
            }
            user.headImg = StubServer.fileUrl(p.files.get(0));
            return StubServer.Reply.ok(user.headImg, "上传成功");
        });

        // the posts of user id, newest first, as userId sees them
        server.on("myPublish.do", (p, store) -> {
            int viewer = p.getInt("userId", 0);
            int id = p.getInt("id", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.userId == id && !m.draft) {
                    Map<String, Object> row = CircleApi.feed(store, m, viewer);
                    row.put("acIntroduction", m.acInstruction);
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("deletePublish.do", (p, store) -> {
            Store.Message m = store.message(p.getInt("msgId", 0));
            if (m == null || m.userId != p.getInt("userId", 0)) {
                return StubServer.Reply.fail(1, "删除失败");
            }
            store.messages.remove(m);
            return StubServer.Reply.ok("", "删除成功");
        });

        // type 1 the users I follow, 2 the users following me; passiveUserId = the other user
        server.on("attentionList.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            boolean following = p.getInt("type", 1) == 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Attention a : store.attentions) {
                if ((following ? a.userId : a.id) == userId) {
                    int other = following ? a.id : a.userId;
                    Map<String, Object> row = store.card(other);
                    row.put("passiveUserId", other);
                    row.put("isNotAtten", store.follows(userId, other) ? "0" : "1");
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 10)));
        });

        // the activities I applied to
        server.on("myActivityLists.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.msgType == 3 && !m.draft && m.applicants.contains(userId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("msgId", m.msgId);
                    row.put("acId", m.acId);
                    row.put("userId", m.userId);
                    row.put("acTitle", m.acTitle);
                    row.put("createTime", m.createTime);
                    row.put("endTime", m.endTime);
                    row.put("imgUrl", imgPath(m));
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        // itemType 0 a post, 1 a question; newest collection first
        server.on("getCollectList.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.collections.size() - 1; i >= 0; i--) {
                Store.Collection c = store.collections.get(i);
                if (c.userId != userId) {
                    continue;
                }
                Map<String, Object> row;
                if (c.collectType == 0) {
                    Store.Message m = store.message(c.msgQueId);
                    if (m == null) {
                        continue;
                    }
                    row = store.card(m.userId);
                    row.put("acId", m.acId);
                    row.put("title", m.msgType == 3 ? m.acTitle : m.msgContent);
                    row.put("instrcortype", m.acTypeName);
                    row.put("acPlace", m.acPlace);
                    row.put("endTime", m.endTime);
                    row.put("imgPath", imgPath(m));
                    row.put("readCount", m.readCount);
                    row.put("isNotAtten", store.follows(userId, m.userId) ? "0" : "1");
                } else {
                    Store.Question q = QaApi.question(store, c.msgQueId);
                    if (q == null) {
                        continue;
                    }
                    int answers = 0;
                    for (Store.Answer a : store.answers) {
                        if (a.questionId == q.queId) {
                            answers++;
                        }
                    }
                    row = store.card(q.userId);
                    row.put("acId", 0);
                    row.put("title", q.queTitle);
                    row.put("instrcortype", store.typeName(q.queTypeId));
                    row.put("acPlace", "");
                    row.put("endTime", "");
                    row.put("imgPath", q.queImg);
                    row.put("readCount", answers);
                    row.put("isNotAtten", store.follows(userId, q.userId) ? "0" : "1");
                }
                row.put("itemType", c.collectType);
                row.put("msgQueId", c.msgQueId);
                row.put("createTime", c.createTime);
                list.add(row);
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("myDraftAcLists.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.draft && m.userId == userId) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("msgId", m.msgId);
                    row.put("acId", m.acId);
                    row.put("acTypeId", m.acTypeId);
                    row.put("acPeopleCount", number(m.acPeopleCount));
                    row.put("acTitle", m.acTitle);
                    row.put("acInstruction", m.acInstruction);
                    row.put("acTypeName", m.acTypeName);
                    row.put("startTime", m.startTime);
                    row.put("endTime", m.endTime);
                    row.put("acPlace", m.acPlace);
                    row.put("acCost", m.acCost);
                    row.put("acCostType", m.acCostType);
                    row.put("prompt", m.prompt);
                    row.put("imgUrl", imgPath(m));
                    row.put("createTime", m.createTime);
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("myShieldList.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Shield s : store.shields) {
                if (s.userId == userId) {
                    Map<String, Object> card = store.card(s.id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", String.valueOf(s.id));
                    row.put("userName", card.get("userName"));
                    row.put("headImg", card.get("headImg"));
                    row.put("department", card.get("department"));
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        // registered alumni of the user's entry year whom the user does not follow yet
        server.on("sameLevelStudentList.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Store.User me = store.user(userId);
            Store.RosterStudent mine = me == null ? null : store.rosterOf(me);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User user : store.users) {
                Store.RosterStudent theirs = store.rosterOf(user);
                if (mine != null && theirs != null && user.userId != userId
                        && mine.rookieYear.equals(theirs.rookieYear) && !store.follows(userId, user.userId)) {
                    list.add(store.card(user.userId));
                }
            }
            return StubServer.Reply.ok(Store.page(list, 1, Math.max(1, list.size())));
        });

        // passiveUserIds comma-separated
        server.on("addAttentionBatch.do", (p, store) -> {
            int userId = p.getInt("initiativeUserId", 0);
            if (store.user(userId) == null) {
                return StubServer.Reply.fail(1, "关注失败");
            }
            for (String text : p.get("passiveUserIds", "").split(",")) {
                int id = number(text);
                if (store.user(id) != null && id != userId && !store.follows(userId, id)) {
                    Store.Attention a = new Store.Attention();
                    a.userId = userId;
                    a.id = id;
                    store.attentions.add(a);
                }
            }
            return StubServer.Reply.ok("", "关注成功");
        });
    }

    private static String businessName(Store store, int businessId) {
        for (Store.Business business : store.businesses) {
            if (business.businessId == businessId) {
                return business.businessName;
            }
        }
        return "";
    }

    /** following: how many the user follows; else how many follow the user */
    private static int count(Store store, int userId, boolean following) {
        int n = 0;
        for (Store.Attention a : store.attentions) {
            if ((following ? a.userId : a.id) == userId) {
                n++;
            }
        }
        return n;
    }

    private static String imgPath(Store.Message m) {
        List<String> images = new ArrayList<>();
        for (String image : m.images) {
            images.add(image.startsWith("http") ? image : StubServer.fileUrl(image));
        }
        return String.join(",", images);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

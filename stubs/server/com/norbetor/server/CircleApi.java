/*
 * The stand-in server's circle endpoints (see StubServer): my and other circles, a circle's
 * detail and posts, create, join, quit, apply, remove a member, face to face.
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircleApi {

    /** Two face-to-face places closer than this (degrees, about 1 km) count as near. */
    private static final double NEAR = 0.01;

    void register(StubServer server) {
        // owned or joined circles
        server.on("myAndOtherCircle.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Circle circle : store.circles) {
                if (circle.members.contains(userId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("circleId", circle.circleId);
                    row.put("circleTypeId", circle.circleTypeId);
                    row.put("circleName", circle.circleName);
                    row.put("cirUserCount", circle.members.size());
                    row.put("userId", circle.userId);
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(list);
        });

        server.on("findOtherCircle.do", (p, store) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Circle circle : store.circles) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("circleId", circle.circleId);
                row.put("circleName", circle.circleName);
                row.put("userId", circle.userId);
                list.add(row);
            }
            return StubServer.Reply.ok(list);
        });

        server.on("getCircleDetail.do", (p, store) -> {
            Store.Circle circle = store.circle(p.getInt("circleId", 0));
            if (circle == null) {
                return StubServer.Reply.fail(1, "圈子不存在");
            }
            int viewer = p.getInt("userId", 0);
            Map<String, Object> owner = store.card(circle.userId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("circleId", circle.circleId);
            info.put("circleName", circle.circleName);
            info.put("circleIntroduction", circle.circleIntroduction);
            info.put("circleTypeId", circle.circleTypeId);
            info.put("circleTypeName", store.typeName(circle.circleTypeId));
            info.put("circleCode", viewer == circle.userId ? circle.circleCode : "");
            info.put("permissionType", circle.permissionType + "");
            info.put("createTime", circle.createTime);
            info.put("userId", circle.userId);
            info.put("userName", owner.get("userName"));
            info.put("headImg", owner.get("headImg"));
            info.put("department", owner.get("department"));
            info.put("profession", owner.get("profession"));
            info.put("rookieYear", owner.get("rookieYear"));
            info.put("cirUserCount", circle.members.size());
            info.put("isOrNotJoin", circle.members.contains(viewer) ? "0" : "1");
            info.put("isOrNotJBlack", circle.blacklist.contains(viewer) ? "0" : "1");
            List<Map<String, Object>> users = new ArrayList<>();
            for (int member : circle.members) {
                Map<String, Object> card = store.card(member);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", member);
                row.put("name", card.get("userName"));
                row.put("headImg", card.get("headImg"));
                row.put("profession", card.get("profession"));
                row.put("rookieYear", card.get("rookieYear"));
                row.put("department", card.get("department"));
                users.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("circle", info);
            data.put("circleUserList", users);
            return StubServer.Reply.ok(data);
        });

        // a circle's posts, newest first, without the authors the viewer shields
        server.on("circlePublishMsg.do", (p, store) -> {
            int circleId = p.getInt("circleId", 0);
            int viewer = p.getInt("userId", 0);
            int msgType = p.getInt("msgType", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.circleId != circleId || m.draft || (msgType != 0 && m.msgType != msgType)
                        || shields(store, viewer, m.userId)) {
                    continue;
                }
                list.add(feed(store, m, viewer));
            }
            return StubServer.Reply.ok(Store.page(list, p.getInt("page", 1), p.getInt("rows", 15)));
        });

        server.on("createCircle.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            if (store.user(userId) == null) {
                return StubServer.Reply.fail(1, "请先登录");
            }
            String name = p.get("circleName", "").trim();
            if (name.isEmpty()) {
                return StubServer.Reply.fail(1, "圈名不能为空");
            }
            int permissionType = p.getInt("permissionType", 0);
            String code = p.get("circleCode", "");
            if (permissionType == 1 && !code.matches("\\d{4}")) {
                return StubServer.Reply.fail(1, "请输入四位数字邀请码");
            }
            // with a circleId the manage form edits that circle; without one a new circle is made
            Store.Circle circle = store.circle(p.getInt("circleId", 0));
            boolean made = circle == null;
            if (made) {
                circle = new Store.Circle();
                circle.circleId = store.nextId();
                circle.userId = userId;
                circle.createTime = Store.now();
            }
            circle.circleName = name;
            circle.circleIntroduction = p.get("circleIntroduction", "");
            circle.circleTypeId = p.getInt("circleTypeId", 0);
            circle.permissionType = permissionType;
            circle.circleCode = permissionType == 1 ? code : "";
            circle.members.clear();
            circle.members.add(circle.userId);
            for (String id : p.get("circleUser", "").split(",")) {
                try {
                    int member = Integer.parseInt(id.trim());
                    if (store.user(member) != null && !circle.members.contains(member)) {
                        circle.members.add(member);
                    }
                } catch (NumberFormatException e) {
                    // an empty list
                }
            }
            // a circle made face to face takes the place where its code was entered
            for (Iterator<Store.Circle> it = store.faceRequests.iterator(); it.hasNext(); ) {
                Store.Circle request = it.next();
                if (request.userId == userId && request.circleCode.equals(circle.circleCode)) {
                    circle.lg = request.lg;
                    circle.lt = request.lt;
                    it.remove();
                }
            }
            if (made) {
                store.circles.add(circle);
            }
            return StubServer.Reply.ok(circle.circleId, made ? "创建成功" : "修改成功");
        });

        server.on("joinCircle.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Store.Circle circle = store.circle(p.getInt("circleId", 0));
            if (circle == null || store.user(userId) == null) {
                return StubServer.Reply.fail(-1, "圈子不存在");
            }
            if (circle.blacklist.contains(userId)) {
                return StubServer.Reply.fail(-1, "您已被圈主拉黑");
            }
            if (circle.members.contains(userId)) {
                return StubServer.Reply.fail(-1, "您已在圈中");
            }
            if (circle.permissionType == 1 && !circle.circleCode.equals(p.get("circleCode", ""))) {
                return StubServer.Reply.fail(-1, "您输入的四位邀请码不正确");
            }
            circle.members.add(userId);
            return StubServer.Reply.ok("", "加入成功");
        });

        server.on("exitCircle.do", (p, store) -> {
            Integer userId = p.getInt("userId", 0);
            Store.Circle circle = store.circle(p.getInt("circleId", 0));
            if (circle == null || !circle.members.contains(userId)) {
                return StubServer.Reply.fail(1, "您不在圈中");
            }
            if (circle.userId == userId) {
                return StubServer.Reply.fail(1, "圈主不能退圈");
            }
            circle.members.remove(userId);
            return StubServer.Reply.ok("", "退圈成功");
        });

        server.on("applyCirclNotice.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            Store.Circle circle = store.circle(p.getInt("circleId", 0));
            if (circle == null || store.user(userId) == null) {
                return StubServer.Reply.fail(1, "圈子不存在");
            }
            if (circle.members.contains(userId)) {
                return StubServer.Reply.fail(1, "您已在圈中");
            }
            if (circle.blacklist.contains(userId)) {
                return StubServer.Reply.fail(1, "您已被圈主拉黑");
            }
            for (Store.CircleNotice notice : store.notices) {
                if (notice.circleId == circle.circleId && notice.userId == userId && notice.noticeStatus < 2) {
                    return StubServer.Reply.fail(1, "您已申请，请等待圈主处理");
                }
            }
            Store.CircleNotice notice = new Store.CircleNotice();
            notice.circleNoticeId = store.nextId();
            notice.circleId = circle.circleId;
            notice.userId = userId;
            notice.noticeContent = p.get("noticeContent", "");
            notice.createTime = Store.now();
            store.notices.add(notice);
            return StubServer.Reply.ok("", "申请已发送");
        });

        // type 2: remove the member
        server.on("updateCircleMember.do", (p, store) -> {
            Store.Circle circle = store.circle(p.getInt("circleId", 0));
            Integer member = p.getInt("circleUserId", 0);
            if (circle == null || !circle.members.contains(member) || circle.userId == member) {
                return StubServer.Reply.fail(1, "不能删除该成员");
            }
            if (!"2".equals(p.get("type"))) {
                return StubServer.Reply.fail(1, "不支持的操作");
            }
            circle.members.remove(member);
            return StubServer.Reply.ok("", "删除成功");
        });

        // type 1: a circle with this code is near; type 2: none, here is one to create
        server.on("faceTofaceCircle.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            String code = p.get("code", "");
            double lg = parse(p.get("lg")), lt = parse(p.get("lt"));
            if (store.user(userId) == null || !code.matches("\\d{4}")) {
                return StubServer.Reply.fail(1, "请输入四位数字");
            }
            Map<String, Object> circle = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            for (Store.Circle c : store.circles) {
                if (code.equals(c.circleCode) && Math.abs(c.lg - lg) < NEAR && Math.abs(c.lt - lt) < NEAR) {
                    circle.put("userId", c.userId);
                    circle.put("circleId", c.circleId);
                    data.put("type", 1);
                    data.put("circle", circle);
                    return StubServer.Reply.ok(data);
                }
            }
            Store.Circle request = new Store.Circle();
            request.userId = userId;
            request.circleCode = code;
            request.lg = lg;
            request.lt = lt;
            store.faceRequests.add(request);
            Store.Type type = null;
            for (Store.Type t : store.types) {
                if (t.kind == 2 && type == null) {
                    type = t;
                }
            }
            circle.put("circleCode", code);
            circle.put("circleName", "面对面建圈" + code);
            circle.put("circleTypeId", type == null ? 0 : type.typeId);
            circle.put("circleTypeName", type == null ? "" : type.typeName);
            circle.put("permissionType", "1");
            data.put("type", 2);
            data.put("circle", circle);
            return StubServer.Reply.ok(data);
        });
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean shields(Store store, int userId, int id) {
        for (Store.Shield shield : store.shields) {
            if (shield.userId == userId && shield.id == id) {
                return true;
            }
        }
        return false;
    }

    /** A post as the lists show it: the author's card and the post's counts and flags. */
    static Map<String, Object> feed(Store store, Store.Message m, int viewer) {
        Map<String, Object> row = store.card(m.userId);
        List<String> images = new ArrayList<>();
        for (String image : m.images) {
            images.add(image.startsWith("http") ? image : StubServer.fileUrl(image));
        }
        int comments = 0;
        for (Store.Comment comment : store.comments) {
            if (comment.coMsgId == m.msgId) {
                comments++;
            }
        }
        row.put("msgId", m.msgId);
        row.put("msgType", m.msgType);
        row.put("createTime", m.createTime);
        row.put("msgContent", m.msgContent);
        row.put("imgPath", String.join(",", images));
        row.put("readCount", m.readCount);
        row.put("commentCount", comments);
        row.put("likeCount", m.likes.size());
        row.put("isNotLike", m.likes.contains(viewer) ? "0" : "1");
        row.put("isNotAtten", store.follows(viewer, m.userId) ? "0" : "1");
        row.put("isNotReport", "1");
        row.put("acId", m.acId);
        row.put("acTitle", m.acTitle);
        row.put("acPlace", m.acPlace);
        row.put("startTime", m.startTime);
        row.put("endTime", m.endTime);
        row.put("permission", m.permission);
        return row;
    }
}

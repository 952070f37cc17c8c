/*
 * The stand-in server's publishing endpoints (see StubServer): topics, picture posts and
 * activities (create, update, drafts), the permission choices and an activity's introduction.
 * The feed and detail endpoints that show what is published are in FeedApi; drafts are listed
 * by myDraftAcLists.do in MineApi.
 *
 * Permissions (permissionType / permission): "0" all alumni (permission "0"); "1" one circle the
 * author belongs to (permission = its circleId: the post shows in that circle's feed); "4" the
 * local circle (permission = the city the app located, or the author's place when it sends none).
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishApi {

    static final String ALL = "全部校友";
    static final String LOCAL = "本地圈可见";

    void register(StubServer server) {
        server.on("permissionsList.do", (p, store) -> {
            int userId = p.getInt("userId", 0);
            if (store.user(userId) == null) {
                return StubServer.Reply.fail(1, "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(permission(ALL, 0, "0"));
            list.add(permission(LOCAL, 0, "4"));
            for (Store.Circle circle : store.circles) {
                if (circle.members.contains(userId)) {
                    list.add(permission(circle.circleName, circle.circleId, "1"));
                }
            }
            return StubServer.Reply.ok(list);
        });

        // msgId != 0 updates that message of the author; acCostType "0" keeps an activity a draft
        server.on("publishMessage.do", (p, store) -> {
            Store.User user = store.user(p.getInt("userId", 0));
            int msgType = p.getInt("msgType", 0);
            if (user == null) {
                return StubServer.Reply.fail(1, "请先登录");
            }
            if (msgType < 1 || msgType > 3) {
                return StubServer.Reply.fail(1, "发布类型错误");
            }
            int msgId = p.getInt("msgId", 0);
            Store.Message m = msgId == 0 ? new Store.Message() : store.message(msgId);
            if (m == null || (msgId != 0 && m.userId != user.userId)) {
                return StubServer.Reply.fail(1, "内容不存在");
            }
            boolean draft = msgType == 3 && "0".equals(p.get("acCostType"));
            String content = p.get("msgContent", "").trim();
            if (msgType == 1 && content.isEmpty()) {
                return StubServer.Reply.fail(1, "发布内容不能为空");
            }
            if (msgType == 2 && p.files.isEmpty() && m.images.isEmpty()) {
                return StubServer.Reply.fail(1, "请至少上传一张图片");
            }
            if (msgType == 3 && p.get("acTitle", "").trim().isEmpty()) {
                return StubServer.Reply.fail(1, "活动标题不能为空");
            }
            int permissionType = p.getInt("permissionType", 0);
            String permission = p.get("permission", "");
            Store.Circle circle = permissionType == 1 ? store.circle(p.getInt("permission", 0)) : null;
            if (permissionType == 1 && (circle == null || !circle.members.contains(user.userId))) {
                return StubServer.Reply.fail(1, "没有在该圈子发布的权限");
            }
            m.msgType = msgType;
            m.userId = user.userId;
            m.msgContent = content;
            m.permissionType = permissionType;
            m.circleId = circle == null ? 0 : circle.circleId;
            m.permission = circle != null ? circle.circleName : permissionType == 4 ? LOCAL : ALL;
            m.city = permissionType == 4 && !permission.isEmpty() && !"0".equals(permission) ? permission : user.place;
            if (!p.files.isEmpty()) {
                m.images = new ArrayList<>(p.files);
            }
            if (msgType == 3) {
                m.acTitle = p.get("acTitle", "").trim();
                m.acInstruction = p.get("acInstruction", "");
                m.acTypeId = p.getInt("acTypeId", 0);
                m.acTypeName = p.get("acTypeName", store.typeName(m.acTypeId));
                m.startTime = time(p.get("startTime", ""));
                m.endTime = time(p.get("endTime", ""));
                m.acPlace = p.get("acPlace", "");
                m.acCost = p.get("acCost", "");
                m.acCostType = p.get("acCostType", "");
                m.acPeopleCount = p.get("acPeopleCount", "");
                m.prompt = p.get("prompt", "");
                if (m.acId == 0) {
                    m.acId = store.nextId();
                }
            }
            // a new message, or a draft now published, goes to the top of the feed
            if (msgId == 0 || (m.draft && !draft)) {
                m.msgId = msgId == 0 ? store.nextId() : msgId;
                m.createTime = Store.now();
                store.messages.remove(m);
                store.messages.add(m);
            }
            m.draft = draft;
            return StubServer.Reply.ok(new LinkedHashMap<>(), draft ? "保存成功" : "发布成功");
        });

        server.on("updateAcInstruction.do", (p, store) -> {
            Store.Message m = store.message(p.getInt("msgId", 0));
            String text = p.get("acInstruction", "").trim();
            if (m == null || m.msgType != 3 || m.acId != p.getInt("acId", m.acId)) {
                return StubServer.Reply.fail(1, "活动不存在");
            }
            if (text.isEmpty()) {
                return StubServer.Reply.fail(1, "请输入简介");
            }
            m.acInstruction = text;
            return StubServer.Reply.ok(new LinkedHashMap<>(), "修改成功");
        });
    }

    /** Times are kept as yyyy-MM-dd HH:mm:ss; the time picker sends yyyy-MM-dd HH:mm. */
    private static String time(String text) {
        return text.length() == 16 ? text + ":00" : text;
    }

    private static Map<String, Object> permission(String name, int circleId, String type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("circleId", String.valueOf(circleId));
        row.put("type", type);
        return row;
    }
}

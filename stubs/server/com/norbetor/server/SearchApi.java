/*
 * The stand-in server's search endpoints (see StubServer): the global search over schoolmates
 * (registered users and roster students not yet registered), circles and activities, and all
 * circles grouped by the pinyin initial of their names.
 */
package com.norbetor.server;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchApi {

    void register(StubServer server) {
        // {userList, circleList, activityList}, each the page'th rows of the matches
        server.on("mainSearch.do", (p, store) -> {
            int viewer = p.getInt("userId", 0);
            String keywords = p.get("keywords", "").trim();
            int page = p.getInt("page", 1);
            int rows = p.getInt("rows", 15);
            List<Map<String, Object>> users = new ArrayList<>();
            List<Map<String, Object>> circles = new ArrayList<>();
            List<Map<String, Object>> activities = new ArrayList<>();
            if (!keywords.isEmpty()) {
                for (Store.User user : store.users) {
                    if (user.userName.contains(keywords)) {
                        Map<String, Object> row = store.card(user.userId);
                        row.put("userId", String.valueOf(user.userId));
                        row.put("name", user.userName);
                        row.put("isNotAtten", store.follows(viewer, user.userId) ? "0" : "1");
                        users.add(row);
                    }
                }
                // the app tells an unregistered row by isNotRegister being present
                for (Store.RosterStudent student : store.roster) {
                    if (student.name.contains(keywords) && !registered(store, student.id)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("name", student.name);
                        row.put("headImg", "");
                        row.put("department", student.department);
                        row.put("profession", student.profession);
                        row.put("rookieYear", student.rookieYear);
                        row.put("isNotAtten", "1");
                        row.put("isNotRegister", "0");
                        users.add(row);
                    }
                }
                for (Store.Circle circle : store.circles) {
                    if (circle.circleName.contains(keywords)) {
                        Map<String, Object> owner = store.card(circle.userId);
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("circleId", circle.circleId);
                        row.put("circleName", circle.circleName);
                        row.put("circleIntroduction", circle.circleIntroduction);
                        row.put("userId", circle.userId);
                        row.put("userName", owner.get("userName"));
                        row.put("headImg", owner.get("headImg"));
                        row.put("isOrNotJoin", circle.members.contains(viewer) ? "0" : "1");
                        row.put("isOrNotJBlack", circle.blacklist.contains(viewer) ? "0" : "1");
                        circles.add(row);
                    }
                }
                for (Store.Message m : store.messages) {
                    if (m.msgType == 3 && !m.draft && m.acTitle.contains(keywords)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("msgId", m.msgId);
                        row.put("acId", m.acId);
                        row.put("userId", m.userId);
                        row.put("acTitle", m.acTitle);
                        row.put("imgUrl", imgUrl(m));
                        row.put("userName", store.card(m.userId).get("userName"));
                        row.put("createTime", m.createTime);
                        activities.add(row);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userList", Store.page(users, page, rows).get("results"));
            data.put("circleList", Store.page(circles, page, rows).get("results"));
            data.put("activityList", Store.page(activities, page, rows).get("results"));
            return StubServer.Reply.ok(data);
        });

        // [{"A":[circle…],"B":[…],…}]: one map, letters in order, circles sorted by pinyin
        server.on("searchCircleByPY.do", (p, store) -> {
            List<Store.Circle> sorted = new ArrayList<>(store.circles);
            Collections.sort(sorted, Comparator.comparing((Store.Circle c) -> pinyin(c.circleName)));
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (Store.Circle circle : sorted) {
                String py = pinyin(circle.circleName);
                String letter = py.isEmpty() || py.charAt(0) < 'A' || py.charAt(0) > 'Z' ? "#" : py.substring(0, 1);
                Map<String, Object> owner = store.card(circle.userId);
                Map<String, Object> row = new LinkedHashMap<>(owner);
                row.put("cirUserCount", circle.members.size());
                row.put("circleId", circle.circleId);
                row.put("circleIntroduction", circle.circleIntroduction);
                row.put("circleName", circle.circleName);
                row.put("circleTypeId", circle.circleTypeId);
                row.put("circleTypeName", store.typeName(circle.circleTypeId));
                row.put("createTime", circle.createTime);
                row.put("permissionType", String.valueOf(circle.permissionType));
                groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(row);
            }
            List<Object> data = new ArrayList<>();
            data.add(groups);
            return StubServer.Reply.ok(data);
        });
    }

    private static boolean registered(Store store, int rosterId) {
        for (Store.User user : store.users) {
            if (user.rosterId == rosterId) {
                return true;
            }
        }
        return false;
    }

    private static String imgUrl(Store.Message m) {
        List<String> images = new ArrayList<>();
        for (String image : m.images) {
            images.add(image.startsWith("http") ? image : StubServer.fileUrl(image));
        }
        return String.join(",", images);
    }

    /** Upper-case pinyin of a name, other characters kept as they are. */
    static String pinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            builder.append(readings != null && readings.length > 0 ? readings[0].replaceAll("[0-9]", "") : String.valueOf(c));
        }
        return builder.toString().toUpperCase();
    }
}

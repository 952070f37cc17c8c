/*
 * The stand-in server's account endpoints (see StubServer): log in, the alumni identity check
 * (roster search, classmates, businesses), register and reset a forgotten password.
 */
package com.norbetor.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountApi {

    private final Random mRandom = new Random();

    void register(StubServer server) {
        server.on("login.do", (p, store) -> {
            Store.User user = byPhone(store, p.get("phoneNo"));
            if (user == null || !user.password.equals(p.get("password"))) {
                return StubServer.Reply.fail(1, "手机号或密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", String.valueOf(user.userId));
            data.put("userName", user.userName);
            data.put("phoneNo", user.phoneNo);
            data.put("businessId", String.valueOf(user.businessId));
            data.put("attentionCount", String.valueOf(countAttentions(store, user.userId, true)));
            data.put("fansCount", String.valueOf(countAttentions(store, user.userId, false)));
            data.put("headImg", user.headImg);
            data.put("place", user.place);
            return StubServer.Reply.ok(data, "登录成功");
        });

        // "false" = the number is free; anything else is refused with the message.
        server.on("checkPhoneIsRegister.do", (p, store) -> byPhone(store, p.get("phoneNo")) == null
                ? StubServer.Reply.ok("false")
                : StubServer.Reply.ok("true", "该手机号已注册"));

        server.on("searchStudent.do", (p, store) -> {
            String name = p.get("name", "");
            int sex = p.getInt("sex", -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.RosterStudent student : store.roster) {
                if (student.name.equals(name) && student.sex == sex) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(student.id));
                    row.put("sn", sn(student));
                    row.put("name", student.name);
                    row.put("rookieYear", student.rookieYear);
                    row.put("department", student.department);
                    row.put("profession", student.profession);
                    row.put("isNotRegister", registered(store, student.id) ? "0" : "1");
                    list.add(row);
                }
            }
            return StubServer.Reply.ok(list);
        });

        // Up to three classmates (same department and year, sn "1") mixed with up to three others
        // (sn "0"), a new random batch on each call.
        server.on("checkStudent.do", (p, store) -> {
            Store.RosterStudent me = roster(store, p.getInt("id", 0));
            if (me == null) {
                return StubServer.Reply.fail(1, "没有这个学生");
            }
            List<Store.RosterStudent> mates = new ArrayList<>();
            List<Store.RosterStudent> others = new ArrayList<>();
            for (Store.RosterStudent student : store.roster) {
                if (student.id == me.id) {
                    continue;
                }
                boolean mate = student.department.equals(me.department) && student.rookieYear.equals(me.rookieYear);
                (mate ? mates : others).add(student);
            }
            Collections.shuffle(mates, mRandom);
            Collections.shuffle(others, mRandom);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                if (i < mates.size()) {
                    list.add(checkRow(mates.get(i), "1"));
                }
                if (i < others.size()) {
                    list.add(checkRow(others.get(i), "0"));
                }
            }
            Collections.shuffle(list, mRandom);
            return StubServer.Reply.ok(list);
        });

        server.on("businessList.do", (p, store) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Business business : store.businesses) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("businessId", String.valueOf(business.businessId));
                row.put("businessName", business.businessName);
                list.add(row);
            }
            return StubServer.Reply.ok(list);
        });

        // Creates the user from the roster row: the name and student number must match it, the
        // row must not be registered yet and the phone number must be free.
        server.on("register.do", (p, store) -> {
            Store.RosterStudent student = roster(store, p.getInt("id", 0));
            if (student == null || !student.name.equals(p.get("userName")) || !sn(student).equals(p.get("sn"))) {
                return StubServer.Reply.fail(1, "校友信息不符");
            }
            if (registered(store, student.id)) {
                return StubServer.Reply.fail(1, "该校友已注册");
            }
            String phoneNo = p.get("phoneNo", "");
            if (phoneNo.isEmpty() || byPhone(store, phoneNo) != null) {
                return StubServer.Reply.fail(1, "该手机号已注册");
            }
            if (p.get("password", "").isEmpty()) {
                return StubServer.Reply.fail(1, "密码不能为空");
            }
            Store.User user = new Store.User();
            user.userId = store.nextId();
            user.phoneNo = phoneNo;
            user.password = p.get("password");
            user.userName = student.name;
            user.rosterId = student.id;
            user.businessId = p.getInt("businessId", 0);
            user.place = p.get("place", "");
            user.createTime = Store.now();
            store.users.add(user);
            return StubServer.Reply.ok("", "注册成功");
        });

        server.on("forgetPassword.do", (p, store) -> {
            Store.User user = byPhone(store, p.get("phoneNo"));
            if (user == null) {
                return StubServer.Reply.fail(1, "该手机号未注册");
            }
            if (p.get("password", "").isEmpty()) {
                return StubServer.Reply.fail(1, "密码不能为空");
            }
            user.password = p.get("password");
            return StubServer.Reply.ok("", "密码重置成功");
        });
    }

    static Store.User byPhone(Store store, String phoneNo) {
        for (Store.User user : store.users) {
            if (user.phoneNo.equals(phoneNo)) {
                return user;
            }
        }
        return null;
    }

    private static Store.RosterStudent roster(Store store, int id) {
        for (Store.RosterStudent student : store.roster) {
            if (student.id == id) {
                return student;
            }
        }
        return null;
    }

    private static boolean registered(Store store, int rosterId) {
        for (Store.User user : store.users) {
            if (user.rosterId == rosterId) {
                return true;
            }
        }
        return false;
    }

    /** The student number: year of entry and the roster id, e.g. "20100004". */
    private static String sn(Store.RosterStudent student) {
        return student.rookieYear + String.format("%04d", student.id);
    }

    private static int countAttentions(Store store, int userId, boolean following) {
        int count = 0;
        for (Store.Attention attention : store.attentions) {
            if ((following ? attention.userId : attention.id) == userId) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> checkRow(Store.RosterStudent student, String sn) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(student.id));
        row.put("sn", sn);
        row.put("name", student.name);
        return row;
    }
}

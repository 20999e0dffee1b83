package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * One account of the stand-in for the app's API server (see {@link AppApi}), kept in memory:
 * profile, points with their records, sign-in days, favourites and feedback.
 */
final class AppUser {

    /** One change of the user's points. */
    static final class PointRecord {
        final long id;
        final String type;
        final String title;
        final int point;
        final int balance;
        final LocalDateTime createTime;

        PointRecord(long id, String type, String title, int point, int balance, LocalDateTime createTime) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.point = point;
            this.balance = balance;
            this.createTime = createTime;
        }
    }

    /** One feedback the user sent; status 0 pending, 1 solved. */
    static final class Feedback {
        final long id;
        final List<String> categoryList;
        final String content;
        final String contact;
        final List<String> images;
        final LocalDateTime createTime;
        int status;
        String reply;
        LocalDateTime handledTime;

        Feedback(long id, List<String> categoryList, String content, String contact, List<String> images,
                 LocalDateTime createTime) {
            this.id = id;
            this.categoryList = categoryList;
            this.content = content;
            this.contact = contact;
            this.images = images;
            this.createTime = createTime;
        }
    }

    final long id;
    final String inviteCode;
    final LocalDateTime createTime;
    LocalDateTime updateTime;
    String phone = "";
    String unionId = "";
    String nickname;
    String avatar;
    Long inviterId;
    int point;
    final List<PointRecord> records = new ArrayList<>();
    final TreeSet<LocalDate> signDays = new TreeSet<>();
    /** Picture id → when it was added, oldest first. */
    final Map<Long, LocalDateTime> favourites = new LinkedHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();

    AppUser(long id, String inviteCode, String avatar, LocalDateTime now) {
        this.id = id;
        this.inviteCode = inviteCode;
        this.avatar = avatar;
        this.nickname = "用户" + id;
        this.createTime = now;
        this.updateTime = now;
    }

    /** Adds (or, when negative, takes) points and records the change. */
    PointRecord changePoints(long recordId, String type, String title, int amount, LocalDateTime now) {
        point += amount;
        PointRecord record = new PointRecord(recordId, type, title, amount, point, now);
        records.add(record);
        return record;
    }

    /** Days signed in a row up to today, or up to yesterday while today is not signed yet. */
    int continuousSignDays(LocalDate today) {
        LocalDate day = signDays.contains(today) ? today : today.minusDays(1);
        int days = 0;
        while (signDays.contains(day)) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    /** Today's place (1..7) in the seven-day sign-in cycle. */
    int signCycleDay(LocalDate today) {
        int days = continuousSignDays(today);
        return signDays.contains(today) ? (days - 1) % 7 + 1 : days % 7 + 1;
    }

    int todayCount(String type, LocalDate today) {
        int count = 0;
        for (PointRecord record : records) {
            if (record.type.equals(type) && record.createTime.toLocalDate().equals(today)) {
                count++;
            }
        }
        return count;
    }

    /** Points gained (sign &gt; 0) or spent (sign &lt; 0) today, as a positive number. */
    int todayPoints(int sign, LocalDate today) {
        int sum = 0;
        for (PointRecord record : records) {
            if (Integer.signum(record.point) == sign && record.createTime.toLocalDate().equals(today)) {
                sum += Math.abs(record.point);
            }
        }
        return sum;
    }
}

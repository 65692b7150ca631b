/*
 * Checks that DateUtils.parseDate turns RFC 822, ISO 8601 and plain date strings into epoch
 * milliseconds, and that it gives 0 instead of throwing for null, empty, unknown or out-of-range
 * input.
 */
package com.prilelix.arabic.name.parsing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    // 2014-03-05 08:30:00 UTC
    private static final long WHEN = 1394008200000L;

    @Test
    public void readsRfc822Iso8601AndPlainDates() {
        assertEquals(WHEN, DateUtils.parseDate("Wed, 05 Mar 2014 08:30:00 GMT"));
        // 11:30 at +0300 and 10:30 at +02:00 below are both 08:30 UTC, so offsets are applied
        // rather than dropped; the ISO form with spaces around it still parses, and .250 adds 250
        // ms.
        assertEquals(WHEN, DateUtils.parseDate("Wed, 5 Mar 2014 11:30:00 +0300"));
        assertEquals(WHEN, DateUtils.parseDate("05 Mar 2014 08:30:00 +0000"));
        assertEquals(WHEN, DateUtils.parseDate(" 2014-03-05T08:30:00Z "));
        assertEquals(WHEN, DateUtils.parseDate("2014-03-05T10:30:00+02:00"));
        assertEquals(WHEN + 250, DateUtils.parseDate("2014-03-05T08:30:00.250Z"));
        assertEquals(WHEN, DateUtils.parseDate("2014-03-05 08:30:00"));
        // A bare date is read as midnight UTC, 8.5 hours before WHEN: 8.5 × 3,600,000 = 30,600,000
        // ms.
        assertEquals(WHEN - 30600000L, DateUtils.parseDate("2014-03-05"));
    }

    @Test
    public void junkGivesZeroWithoutThrowing() {
        assertEquals(0, DateUtils.parseDate(null));
        assertEquals(0, DateUtils.parseDate(""));
        assertEquals(0, DateUtils.parseDate("yesterday"));
        // Month 13 is rejected rather than rolled into the next year, and text after a valid date
        // makes the whole string fail.
        assertEquals(0, DateUtils.parseDate("2014-13-45"));
        assertEquals(0, DateUtils.parseDate("Wed, 05 Mar 2014 08:30:00 GMT trailing"));
    }
}

-- Makes both prebuilt databases from the project's root:
--   rm -f src/main/assets/quote_db*; sqlite3 src/main/assets/quote_db < data/quotes.sql
-- Each file also gets the android_metadata table that Android-made databases have.
CREATE TEMP TABLE saying(n INTEGER PRIMARY KEY, category_id INTEGER, lan_guj TEXT, lan_uni TEXT);
INSERT INTO saying VALUES
 (1, 1, 'સારી શરૂઆત એટલે અડધું કામ પૂરું.', 'Well begun is half done.'),
 (2, 1, 'જ્યાં ઇચ્છા છે, ત્યાં માર્ગ છે.', 'Where there is a will, there is a way.'),
 (3, 1, 'ધીમે અને સતત ચાલનાર જ દોડ જીતે છે.', 'Slow and steady wins the race.'),
 (4, 2, 'પ્રામાણિકતા એ શ્રેષ્ઠ નીતિ છે.', 'Honesty is the best policy.'),
 (5, 2, 'આરોગ્ય એ જ સાચી સંપત્તિ છે.', 'Health is wealth.'),
 (6, 2, 'કાર્ય શબ્દો કરતાં વધુ બોલે છે.', 'Actions speak louder than words.'),
 (7, 3, 'મુશ્કેલીમાં કામ આવે તે જ સાચો મિત્ર.', 'A friend in need is a friend indeed.'),
 (8, 3, 'એકતામાં જ શક્તિ છે.', 'Unity is strength.'),
 (9, 3, 'સરખા સ્વભાવના લોકો સાથે રહે છે.', 'Birds of a feather flock together.'),
 (10, 4, 'અભ્યાસથી જ નિપુણતા આવે છે.', 'Practice makes perfect.'),
 (11, 4, 'મહેનત વિના ફળ નથી.', 'No pain, no gain.'),
 (12, 4, 'સખત મહેનત એ સફળતાની ચાવી છે.', 'Hard work is the key to success.'),
 (13, 5, 'સમય અને ભરતી કોઈની રાહ જોતા નથી.', 'Time and tide wait for none.'),
 (14, 5, 'સમય એ જ ધન છે.', 'Time is money.'),
 (15, 5, 'ક્યારેય નહીં કરતાં મોડું સારું.', 'Better late than never.');

-- quote_db: the quotes of each category; date and month are the day the saying first shows in
-- quote_db_category, and day is that day's number in the year.
CREATE TABLE android_metadata(locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE quote(id INTEGER PRIMARY KEY, date INTEGER, month INTEGER, lan_guj TEXT, lan_uni TEXT,
                   day INTEGER, category_id INTEGER);
INSERT INTO quote(date, month, lan_guj, lan_uni, day, category_id)
 SELECT n, 1, lan_guj, lan_uni, n, category_id FROM saying ORDER BY n;

-- quote_db_category: one quote a day, 1/1 to 31/12 with 29/2 (2024 is a leap year), ids from 1.
ATTACH 'src/main/assets/quote_db_category' AS c;
CREATE TABLE c.android_metadata(locale TEXT);
INSERT INTO c.android_metadata VALUES ('en_US');
CREATE TABLE c.quote(id INTEGER PRIMARY KEY, date INTEGER, month INTEGER, lan_guj TEXT, lan_uni TEXT);
WITH RECURSIVE d(k) AS (SELECT 0 UNION ALL SELECT k + 1 FROM d WHERE k < 365)
INSERT INTO c.quote(date, month, lan_guj, lan_uni)
 SELECT strftime('%d', '2024-01-01', '+' || k || ' days') + 0,
        strftime('%m', '2024-01-01', '+' || k || ' days') + 0, lan_guj, lan_uni
 FROM d JOIN saying ON n = k % 15 + 1 ORDER BY k;

/*
 * Holds only data and no methods: int fields whose values lie between 0 and 73, and int arrays of
 * much larger numbers, which other code reads directly by name. The class initializer assigns
 * every value from a literal, and no declaration refers to another, so the order of the
 * declarations does not affect any value. Many scalar fields carry the same number, so a number
 * alone does not say which field it came from. Each non-empty array lists distinct values in
 * strictly increasing order. All array values come from two bands, 16842752 to 16844359 and
 * 2130968579 to 2130970027, so any lower-band entries come before the upper-band ones.
 */
package app.resources;

/**
 * Being abstract, the class cannot be created with new. All its members are static, so a subclass
 * would read and write these same fields rather than copies of them.
 */
public abstract class AppResourceIds {

   /**
    * These fields are static but not final, so none is a compile-time constant. The compiler does
    * not inline them into other classes, each read fetches the current value, and they cannot be
    * used as switch case labels or annotation values. All code shares one copy of each field, so
    * an assignment anywhere changes what every reader gets. Nothing here is volatile or locked, so
    * a write made on one thread is not guaranteed to be seen promptly on another.
    */
   public static int resA0 = 15;

   public static int resA1 = 36;

   /**
    * resA3 to resH3 rise by one per letter except between resD3 (5) and resE3 (7), where 6 is not
    * used. A value cannot be worked out from the letter alone, and a new field in this group needs
    * its number chosen explicitly.
    */
   public static int resA3 = 2;

   public static int resA4 = 1;

   public static int resA7 = 3;

   public static int resA8 = 55;

   public static int resB0 = 16;

   public static int resB1 = 37;

   public static int resB3 = 3;

   public static int resB4 = 2;

   public static int resB7 = 4;

   public static int resB8 = 56;

   public static int resC0 = 17;

   /**
    * resB1 is 37 and resC1 is 39, so 38 is not taken. resA1 to resE1 continue at 36 from the run
    * that ends with resLowerZ1 at 35.
    */
   public static int resC1 = 39;

   public static int resC3 = 4;

   public static int resC7 = 5;

   public static int resC8 = 57;

   public static int resD0 = 18;

   public static int resD1 = 40;

   public static int resD3 = 5;

   /**
    * The values ending in 4 restart several times: resD4 to resF4 are 0 to 2, resI4 to resM4 are 0
    * to 4, and resX4 to resZ4 are 0 to 2, while resA4 and resB4 are 1 and 2. A stored 1 or 2
    * therefore matches at least four fields with this suffix.
    */
   public static int resD4 = 0;

   public static int resD7 = 6;

   public static int resD8 = 58;

   public static int resE0 = 19;

   public static int resE1 = 41;

   public static int resE3 = 7;

   public static int resE4 = 1;

   public static int resE7 = 7;

   public static int resE8 = 59;

   public static int resF0 = 20;

   public static int resF3 = 8;

   public static int resF4 = 2;

   /**
    * resF6 to resZ6 form an unbroken run from 0 to 20, one step per letter. For example, resM6,
    * seven letters after F, holds 7.
    */
   public static int resF6 = 0;

   public static int resF7 = 8;

   public static int resF8 = 60;

   /**
    * The bare-letter fields resG to resZ hold 0 to 19 with no gap. Their values repeat in other
    * groups: resG, resG1 and resF6 are all 0.
    */
   public static int resG = 0;

   public static int resG0 = 21;

   public static int resG1 = 0;

   public static int resG3 = 9;

   public static int resG6 = 1;

   public static int resG7 = 9;

   public static int resG8 = 61;

   public static int resH = 1;

   /**
    * resG0 is 21 and resH0 is 23, so 22 is skipped in the run that starts at resA0 (15). Later,
    * resL0 drops to 3 and resN0 and resQ0 start again at 0, so the fields ending in 0 do not
    * follow one sequence.
    */
   public static int resH0 = 23;

   public static int resH1 = 1;

   public static int resH3 = 10;

   /**
    * resH5, resL5, resO5 and resS5 all hold 0, and a run then climbs one per letter from resT5 (1)
    * to resZ5 (7).
    */
   public static int resH5 = 0;

   public static int resH6 = 2;

   public static int resH7 = 10;

   /**
    * After resG8 (61) this group jumps to 64, leaving 62 and 63 unused. It then climbs one per
    * letter to resQ8 (73), the largest value among all the scalar fields.
    */
   public static int resH8 = 64;

   public static int resI = 2;

   public static int resI1 = 2;

   public static int resI4 = 0;

   public static int resI6 = 3;

   public static int resI7 = 11;

   public static int resI8 = 65;

   public static int resJ = 3;

   public static int resJ1 = 3;

   /**
    * resJ3 to resS3 run from 0 to 9, and resU3 to resZ3 from 0 to 5. Within the values ending in
    * 3, numbers such as 2 recur: resA3, resL3 and resW3 all hold 2.
    */
   public static int resJ3 = 0;

   public static int resJ4 = 1;

   public static int resJ6 = 4;

   public static int resJ7 = 12;

   public static int resJ8 = 66;

   public static int resK = 4;

   public static int resK1 = 4;

   public static int resK3 = 1;

   public static int resK4 = 2;

   public static int resK6 = 5;

   public static int resK7 = 13;

   public static int resK8 = 67;

   public static int resL = 5;

   public static int resL0 = 3;

   public static int resL1 = 5;

   public static int resL3 = 2;

   public static int resL4 = 3;

   public static int resL5 = 0;

   public static int resL6 = 6;

   public static int resL7 = 14;

   public static int resL8 = 68;

   public static int resM = 6;

   public static int resM1 = 6;

   public static int resM3 = 3;

   public static int resM4 = 4;

   public static int resM6 = 7;

   public static int resM7 = 15;

   public static int resM8 = 69;

   public static int resN = 7;

   public static int resN0 = 0;

   public static int resN3 = 4;

   public static int resN6 = 8;

   public static int resN7 = 16;

   public static int resN8 = 70;

   public static int resO = 8;

   public static int resO3 = 5;

   public static int resO5 = 0;

   public static int resO6 = 9;

   public static int resO7 = 17;

   public static int resO8 = 71;

   public static int resP = 9;

   /**
    * resG1 to resM1 run from 0 to 6. After that the group restarts: resP1 and resQ1 take 0 and 1,
    * and resS1 to resU1 take 0 to 2.
    */
   public static int resP1 = 0;

   public static int resP3 = 6;

   public static int resP6 = 10;

   public static int resP7 = 18;

   public static int resP8 = 72;

   public static int resQ = 10;

   public static int resQ0 = 0;

   public static int resQ1 = 1;

   public static int resQ3 = 7;

   public static int resQ6 = 11;

   public static int resQ7 = 19;

   public static int resQ8 = 73;

   public static int resR = 11;

   public static int resR0 = 1;

   /**
    * resR2 to resX2 hold 0 to 6, and resZ2 starts again at 0, the same value as resR2.
    */
   public static int resR2 = 0;

   public static int resR3 = 8;

   public static int resR6 = 12;

   public static int resR7 = 20;

   public static int resS = 12;

   public static int resS0 = 2;

   public static int resS1 = 0;

   public static int resS2 = 1;

   public static int resS3 = 9;

   public static int resS5 = 0;

   public static int resS6 = 13;

   public static int resS7 = 21;

   /**
    * resA8 to resQ8 hold 55 to 73, but resS8, resT8 and resU8 restart at 0, 1 and 2. The suffix 8
    * alone does not place a field in the high range.
    */
   public static int resS8 = 0;

   public static int resT = 13;

   public static int resT0 = 3;

   public static int resT1 = 1;

   public static int resT2 = 2;

   public static int resT5 = 1;

   public static int resT6 = 14;

   public static int resT7 = 22;

   public static int resT8 = 1;

   public static int resU = 14;

   public static int resU0 = 4;

   public static int resU1 = 2;

   public static int resU2 = 3;

   public static int resU3 = 0;

   public static int resU5 = 2;

   public static int resU6 = 15;

   public static int resU7 = 23;

   public static int resU8 = 2;

   public static int resV = 15;

   public static int resV0 = 5;

   public static int resV2 = 4;

   public static int resV3 = 1;

   public static int resV5 = 3;

   public static int resV6 = 16;

   public static int resV7 = 24;

   public static int resW = 16;

   public static int resW0 = 6;

   public static int resW2 = 5;

   public static int resW3 = 2;

   public static int resW5 = 4;

   public static int resW6 = 17;

   public static int resW7 = 25;

   public static int resX = 17;

   public static int resX0 = 7;

   public static int resX2 = 6;

   public static int resX3 = 3;

   public static int resX4 = 0;

   public static int resX5 = 5;

   public static int resX6 = 18;

   public static int resX7 = 26;

   public static int resY = 18;

   public static int resY0 = 8;

   public static int resY3 = 4;

   public static int resY4 = 1;

   public static int resY5 = 6;

   public static int resY6 = 19;

   public static int resY7 = 27;

   public static int resZ = 19;

   public static int resZ0 = 9;

   public static int resZ2 = 0;

   public static int resZ3 = 5;

   public static int resZ4 = 2;

   public static int resZ5 = 7;

   public static int resZ6 = 20;

   public static int resZ7 = 28;

   /**
    * resLowerA0 to resLowerG0 run from 20 to 26, so they overlap resF0 (20) and resG0 (21). The
    * later run from resLowerL0 to resLowerZ0 covers 0 to 14.
    */
   public static int resLowerA0 = 20;

   /**
    * resLowerA1 to resLowerZ1 run without gaps from 10 to 35, one per letter, so resLowerM1, the
    * thirteenth, holds 22. resA1 continues the count at 36.
    */
   public static int resLowerA1 = 10;

   public static int resLowerA3 = 1;

   public static int resLowerA4 = 6;

   public static int resLowerA5 = 3;

   public static int resLowerA6 = 8;

   /**
    * resLowerA7 to resLowerF7 hold 21 to 26, the same numbers as resS7 to resX7. resLowerH7 onward
    * restarts at 0.
    */
   public static int resLowerA7 = 21;

   /**
    * resLowerA8 to resLowerZ8 run without gaps from 29 to 54, and resA8 to resG8 continue from 55
    * to 61. Together the two runs cover 29 to 61 with no value used twice.
    */
   public static int resLowerA8 = 29;

   public static int resLowerB0 = 21;

   public static int resLowerB1 = 11;

   public static int resLowerB3 = 2;

   public static int resLowerB4 = 7;

   public static int resLowerB5 = 4;

   public static int resLowerB6 = 9;

   public static int resLowerB7 = 22;

   public static int resLowerB8 = 30;

   public static int resLowerC0 = 22;

   public static int resLowerC1 = 12;

   public static int resLowerC3 = 3;

   public static int resLowerC4 = 11;

   public static int resLowerC7 = 23;

   public static int resLowerC8 = 31;

   public static int resLowerD0 = 23;

   public static int resLowerD1 = 13;

   public static int resLowerD3 = 4;

   public static int resLowerD4 = 12;

   public static int resLowerD5 = 0;

   public static int resLowerD7 = 24;

   public static int resLowerD8 = 32;

   public static int resLowerE0 = 24;

   public static int resLowerE1 = 14;

   public static int resLowerE3 = 5;

   public static int resLowerE5 = 1;

   public static int resLowerE6 = 2;

   public static int resLowerE7 = 25;

   public static int resLowerE8 = 33;

   public static int resLowerF0 = 25;

   public static int resLowerF1 = 15;

   public static int resLowerF3 = 6;

   public static int resLowerF4 = 0;

   public static int resLowerF5 = 2;

   public static int resLowerF6 = 3;

   public static int resLowerF7 = 26;

   public static int resLowerF8 = 34;

   public static int resLowerG0 = 26;

   public static int resLowerG1 = 16;

   public static int resLowerG3 = 7;

   public static int resLowerG4 = 1;

   public static int resLowerG5 = 3;

   public static int resLowerG6 = 4;

   public static int resLowerG8 = 35;

   public static int resLowerH1 = 17;

   public static int resLowerH3 = 8;

   public static int resLowerH4 = 2;

   public static int resLowerH5 = 4;

   public static int resLowerH6 = 5;

   public static int resLowerH7 = 0;

   public static int resLowerH8 = 36;

   public static int resLowerI1 = 18;

   public static int resLowerI3 = 9;

   public static int resLowerI4 = 3;

   public static int resLowerI5 = 5;

   public static int resLowerI6 = 6;

   public static int resLowerI7 = 1;

   public static int resLowerI8 = 37;

   public static int resLowerJ1 = 19;

   public static int resLowerJ3 = 10;

   public static int resLowerJ4 = 4;

   public static int resLowerJ5 = 6;

   public static int resLowerJ7 = 2;

   public static int resLowerJ8 = 38;

   public static int resLowerK1 = 20;

   public static int resLowerK2 = 0;

   public static int resLowerK3 = 11;

   /**
    * resLowerJ4 is 4 and resLowerK4 is 6, leaving 5 unused. resLowerK4 and resLowerL4 (6, 7)
    * repeat the values of resLowerA4 and resLowerB4.
    */
   public static int resLowerK4 = 6;

   public static int resLowerK5 = 7;

   public static int resLowerK7 = 3;

   public static int resLowerK8 = 39;

   /**
    * resLowerL to resLowerT hold 0 to 8, the same numbers as resG to resO. resLowerW to resLowerY
    * hold 0 to 2, matching resG to resI.
    */
   public static int resLowerL = 0;

   public static int resLowerL0 = 0;

   public static int resLowerL1 = 21;

   public static int resLowerL2 = 1;

   public static int resLowerL3 = 12;

   public static int resLowerL4 = 7;

   public static int resLowerL5 = 8;

   public static int resLowerL7 = 4;

   public static int resLowerL8 = 40;

   public static int resLowerM = 1;

   public static int resLowerM0 = 1;

   public static int resLowerM1 = 22;

   public static int resLowerM3 = 13;

   public static int resLowerM4 = 8;

   public static int resLowerM5 = 9;

   public static int resLowerM6 = 0;

   public static int resLowerM7 = 5;

   public static int resLowerM8 = 41;

   public static int resLowerN = 2;

   public static int resLowerN0 = 2;

   public static int resLowerN1 = 23;

   public static int resLowerN3 = 14;

   public static int resLowerN4 = 9;

   public static int resLowerN5 = 10;

   public static int resLowerN6 = 1;

   public static int resLowerN7 = 6;

   public static int resLowerN8 = 42;

   public static int resLowerO = 3;

   public static int resLowerO0 = 3;

   public static int resLowerO1 = 24;

   public static int resLowerO2 = 0;

   public static int resLowerO3 = 15;

   public static int resLowerO4 = 10;

   public static int resLowerO5 = 11;

   public static int resLowerO6 = 2;

   public static int resLowerO7 = 7;

   public static int resLowerO8 = 43;

   public static int resLowerP = 4;

   public static int resLowerP0 = 4;

   public static int resLowerP1 = 25;

   public static int resLowerP3 = 16;

   public static int resLowerP5 = 12;

   public static int resLowerP6 = 3;

   public static int resLowerP7 = 8;

   public static int resLowerP8 = 44;

   public static int resLowerQ = 5;

   public static int resLowerQ0 = 5;

   public static int resLowerQ1 = 26;

   public static int resLowerQ2 = 0;

   /**
    * resLowerP3 is 16 and resLowerQ3 is 19, so 17 and 18 are unused in this run.
    */
   public static int resLowerQ3 = 19;

   public static int resLowerQ5 = 13;

   public static int resLowerQ6 = 4;

   public static int resLowerQ7 = 9;

   public static int resLowerQ8 = 45;

   public static int resLowerR = 6;

   public static int resLowerR0 = 6;

   public static int resLowerR1 = 27;

   public static int resLowerR2 = 1;

   public static int resLowerR3 = 20;

   public static int resLowerR5 = 14;

   public static int resLowerR6 = 5;

   public static int resLowerR7 = 10;

   public static int resLowerR8 = 46;

   public static int resLowerS = 7;

   public static int resLowerS0 = 7;

   public static int resLowerS1 = 28;

   public static int resLowerS3 = 21;

   public static int resLowerS4 = 0;

   public static int resLowerS5 = 15;

   public static int resLowerS6 = 6;

   /**
    * From resLowerH7 (0) this run rises by one up to resLowerR7 (10), then steps by two:
    * resLowerS7 is 12 and resLowerT7 is 14.
    */
   public static int resLowerS7 = 12;

   public static int resLowerS8 = 47;

   public static int resLowerT = 8;

   public static int resLowerT0 = 8;

   public static int resLowerT1 = 29;

   public static int resLowerT4 = 1;

   public static int resLowerT6 = 7;

   public static int resLowerT7 = 14;

   public static int resLowerT8 = 48;

   public static int resLowerU0 = 9;

   public static int resLowerU1 = 30;

   public static int resLowerU3 = 0;

   public static int resLowerU5 = 0;

   public static int resLowerU6 = 8;

   public static int resLowerU8 = 49;

   public static int resLowerV0 = 10;

   public static int resLowerV1 = 31;

   public static int resLowerV2 = 0;

   public static int resLowerV3 = 1;

   public static int resLowerV4 = 0;

   public static int resLowerV5 = 1;

   public static int resLowerV6 = 9;

   public static int resLowerV7 = 0;

   public static int resLowerV8 = 50;

   public static int resLowerW = 0;

   public static int resLowerW0 = 11;

   public static int resLowerW1 = 32;

   public static int resLowerW2 = 1;

   public static int resLowerW3 = 2;

   public static int resLowerW4 = 1;

   public static int resLowerW5 = 2;

   public static int resLowerW8 = 51;

   public static int resLowerX = 1;

   public static int resLowerX0 = 12;

   public static int resLowerX1 = 33;

   public static int resLowerX2 = 2;

   public static int resLowerX3 = 3;

   public static int resLowerX5 = 3;

   public static int resLowerX7 = 0;

   public static int resLowerX8 = 52;

   public static int resLowerY = 2;

   public static int resLowerY0 = 13;

   public static int resLowerY1 = 34;

   public static int resLowerY5 = 4;

   public static int resLowerY7 = 1;

   public static int resLowerY8 = 53;

   public static int resLowerZ0 = 14;

   public static int resLowerZ1 = 35;

   public static int resLowerZ3 = 1;

   public static int resLowerZ4 = 0;

   public static int resLowerZ5 = 5;

   public static int resLowerZ7 = 2;

   public static int resLowerZ8 = 54;

   /**
    * Like the scalars, every array field is public, static and not final. Any code can replace the
    * reference or change an element, and all readers share the one array object created when the
    * class is initialized. This array has 29 entries with valid indexes 0 to 28. Because its
    * values are strictly increasing with no repeats, java.util.Arrays.binarySearch can find an
    * entry's position.
    */
   public static int[] styleableLowerA = { 2130968694, 2130968701, 2130968702, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968987, 2130969061, 2130969062, 2130969094, 2130969217, 2130969225, 2130969231, 2130969232, 2130969236, 2130969255, 2130969278, 2130969406, 2130969544, 2130969601, 2130969609, 2130969610, 2130969799, 2130969803, 2130969941, 2130969955 };

   /**
    * A one-element array: index 0 is the only valid position, and any other index throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int[] styleableLowerB = { 16842931 };

   public static int[] styleableLowerC = { 16843071 };

   /**
    * An empty array of length 0. A loop over it runs zero times, and even index 0 throws
    * ArrayIndexOutOfBoundsException. styleableLowerZ is also empty, but each empty initializer
    * creates its own array object.
    */
   public static int[] styleableLowerD = { };

   /**
    * Five of its six values also appear in styleableLowerA: 2130968694, 2130968701, 2130969217,
    * 2130969803 and 2130969955. Only 2130968856 does not. The two arrays share content but not
    * positions: index 2 is 2130968856 here and 2130968702 there.
    */
   public static int[] styleableLowerE = { 2130968694, 2130968701, 2130968856, 2130969217, 2130969803, 2130969955 };

   public static int[] styleableLowerF = { 2130969123, 2130969262 };

   public static int[] styleableLowerG = { 16842994, 2130968769, 2130968772, 2130969395, 2130969396, 2130969539, 2130969678, 2130969686 };

   /**
    * Holds the same six values in the same order as styleableY6, but as a separate array.
    * Comparing the two with == gives false, java.util.Arrays.equals gives true, and changing an
    * element of one leaves the other unchanged.
    */
   public static int[] styleableLowerH = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

   public static int[] styleableLowerI = { 16842960, 16843161 };

   /**
    * Its first entry, 16843161, is also the second entry of styleableLowerI and the only entry of
    * styleableZ6.
    */
   public static int[] styleableLowerJ = { 16843161, 16843849, 16843850, 16843851 };

   public static int[] styleableLowerK = { 16842964, 16843919, 16844096, 2130969094, 2130969124, 2130969384, 2130969385, 2130969386, 2130969789 };

   public static int[] styleableLowerU = { 2130969780, 2130969781, 2130969785, 2130969786 };

   public static int[] styleableLowerV = { 2130969378, 2130969379, 2130969380 };

   public static int[] styleableLowerZ = { };

   /**
    * styleableA and styleableB each have four entries. The sorted order places their single
    * lower-band value first, followed by three upper-band values.
    */
   public static int[] styleableA = { 16843033, 2130969708, 2130969938, 2130969939 };

   public static int[] styleableB = { 16843074, 2130969932, 2130969933, 2130969934 };

   public static int[] styleableC = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

   public static int[] styleableD = { 16842804, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969098, 2130969158, 2130969194, 2130969203, 2130969306, 2130969388, 2130969847, 2130969902 };

   /**
    * Starts with two lower-band values, 16842839 and 16842926. Every entry from index 2 onward
    * comes from the upper band.
    */
   public static int[] styleableE = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968662, 2130968663, 2130968664, 2130968665, 2130968685, 2130968742, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968774, 2130968775, 2130968802, 2130968813, 2130968869, 2130968870, 2130968871, 2130968873, 2130968874, 2130968875, 2130968876, 2130968901, 2130968903, 2130968925, 2130968956, 2130969058, 2130969059, 2130969060, 2130969064, 2130969069, 2130969087, 2130969088, 2130969091, 2130969092, 2130969093, 2130969231, 2130969249, 2130969391, 2130969392, 2130969393, 2130969394, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969572, 2130969573, 2130969574, 2130969600, 2130969602, 2130969617, 2130969619, 2130969620, 2130969621, 2130969648, 2130969651, 2130969652, 2130969653, 2130969696, 2130969697, 2130969811, 2130969870, 2130969872, 2130969873, 2130969874, 2130969876, 2130969877, 2130969878, 2130969879, 2130969890, 2130969891, 2130969958, 2130969959, 2130969961, 2130969962, 2130970001, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024 };

   public static int[] styleableF = { 2130968683, 2130968695, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130969233, 2130969234, 2130969305, 2130969464, 2130969468, 2130969551, 2130969553, 2130969999, 2130970000 };

   public static int[] styleableH0 = { 16843065, 2130969222, 2130969256, 2130969261, 2130969483, 2130969670, 2130969672, 2130969970, 2130969973, 2130969980 };

   public static int[] styleableI0 = { 2130968622, 2130968703, 2130969094, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969226, 2130969473, 2130969543, 2130969564, 2130969566, 2130969567, 2130969631 };

   public static int[] styleableJ0 = { 16843072, 2130968931, 2130969272, 2130969657, 2130969665 };

   public static int[] styleableK0 = { 16843039, 16843040, 16843840, 2130968703, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736, 2130968737, 2130969210, 2130969411, 2130969412, 2130969413, 2130969564, 2130969566, 2130969567, 2130969571, 2130969657, 2130969665, 2130969669 };

   public static int[] styleableI0Upper = { 2130968666 };

   public static int[] styleableJ0Upper = { 2130969616, 2130969668 };

   public static int[] styleableK0Upper = { 16843071, 16843072, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968947, 2130968948, 2130968950, 2130968951, 2130968953 };

   public static int[] styleableM0 = { 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796 };

   public static int[] styleableO0 = { 16843016, 2130968799, 2130968800, 2130968801 };

   public static int[] styleableP0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968805, 2130968806, 2130968810, 2130968811, 2130968814, 2130968815, 2130968816, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968829, 2130968830, 2130968831, 2130968833, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130969110, 2130969223, 2130969237, 2130969241, 2130969634, 2130969657, 2130969665, 2130969675, 2130969892, 2130969907 };

   public static int[] styleableF1 = { 2130968804, 2130968825, 2130968826, 2130968827, 2130969654, 2130969687, 2130969688 };

   public static int[] styleableN1 = { 2130969257, 2130969259, 2130969260 };

   public static int[] styleableO1 = { 2130968845, 2130968848 };

   public static int[] styleableR1 = { 2130968846, 2130969442, 2130969655 };

   public static int[] styleableV1 = { 2130968860, 2130968861, 2130968862, 2130968954, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969141, 2130969205, 2130969467, 2130969642, 2130969644, 2130969790, 2130969941, 2130969943, 2130969944, 2130969951, 2130969954, 2130969957 };

   public static int[] styleableW1 = { 2130969316, 2130969317 };

   public static int[] styleableX1 = { 16843173, 16843551, 16844359, 2130968667, 2130969301 };

   public static int[] styleableY1 = { 16843015, 2130968766, 2130968776, 2130968777 };

   /**
    * Agrees with styleableLowerC2 at indexes 0 to 12 and first differs at index 13, where this
    * array holds 16843551 and styleableLowerC2 holds 16843189. An index taken from one array
    * points to a different value in the other from there on.
    */
   public static int[] styleableZ1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968671, 2130968674, 2130968723, 2130968724, 2130968725, 2130968798, 2130968936, 2130968937, 2130969073, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969213, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969383, 2130969533, 2130969534, 2130969580, 2130969587, 2130969593, 2130969611, 2130969612, 2130969613, 2130969983, 2130969985, 2130969987, 2130970006 };

   public static int[] styleableLowerA2 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968723, 2130968724, 2130968725, 2130968798, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968933, 2130968936, 2130968937, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969213, 2130969310, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969377, 2130969383 };

   public static int[] styleableLowerB2 = { 2130968939, 2130969592 };

   public static int[] styleableLowerC2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968671, 2130968674, 2130968723, 2130968724, 2130968725, 2130968798, 2130968932, 2130968936, 2130968937, 2130969005, 2130969073, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969213, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969383, 2130969533, 2130969534, 2130969580, 2130969587, 2130969593, 2130969613, 2130969985, 2130969987 };

   public static int[] styleableLowerD2 = { 2130969300, 2130969788 };

   public static int[] styleableLowerE2 = { 16842931, 2130969313, 2130969314, 2130969315, 2130969364, 2130969374, 2130969375 };

   public static int[] styleableLowerF2 = { 2130968682, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968988, 2130968989, 2130968990, 2130969475 };

   public static int[] styleableLowerG2 = { 2130968680, 2130968681, 2130968722, 2130968868, 2130969078, 2130969209, 2130969695, 2130969913 };

   public static int[] styleableLowerH2 = { 2130969094 };

   public static int[] styleableLowerI2 = { 2130968859, 2130969094, 2130969134, 2130969135, 2130969223, 2130969675, 2130969679 };

   public static int[] styleableLowerJ2 = { 2130968726, 2130968727 };

   public static int[] styleableLowerM2 = { 16842766, 2130968703, 2130968704, 2130968741, 2130969094, 2130969110, 2130969149, 2130969150, 2130969223, 2130969235, 2130969466, 2130969607, 2130969634, 2130969657, 2130969665, 2130969675, 2130969995 };

   public static int[] styleableLowerN2 = { 2130968726 };

   public static int[] styleableLowerP2 = { 2130969289, 2130969389 };

   public static int[] styleableLowerS2 = { 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201 };

   public static int[] styleableLowerT2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969193, 2130969202, 2130969203, 2130969204, 2130969992 };

   public static int[] styleableLowerU2 = { 16843017, 16843264, 2130969207 };

   /**
    * styleableLowerZ2 is this array without its middle entry. Index 1 holds 16842960 here but
    * 16842961 there, and index 2 exists only here.
    */
   public static int[] styleableLowerY2 = { 16842755, 16842960, 16842961 };

   public static int[] styleableLowerZ2 = { 16842755, 16842961 };

   public static int[] styleableA2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

   public static int[] styleableB2 = { 16843173, 16844052 };

   public static int[] styleableC2 = { 2130968669, 2130968738, 2130968760, 2130968955, 2130968976, 2130969250, 2130969251, 2130969252, 2130969253, 2130969562, 2130969636, 2130969637, 2130969639, 2130970008 };

   public static int[] styleableD2 = { 2130969411, 2130969412, 2130969413, 2130969564, 2130969566, 2130969567, 2130969569, 2130969571 };

   /**
    * Indexes 1 and 2 hold 16843552 and 16843553, which styleableF2 and styleableH2 lack. Values
    * shared with those arrays therefore sit two places earlier in them: 16843770 is at index 10
    * here and at index 8 in styleableF2.
    */
   public static int[] styleableE2 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968980, 2130969208, 2130969533, 2130969535, 2130969983, 2130969985, 2130969987 };

   /**
    * Has 21 entries, as does styleableH2. The two agree at indexes 0 to 15. At indexes 16 to 20
    * this array holds 2130970010 to 2130970014, while styleableH2 holds 2130970009 to 2130970013.
    * Each value the two share in that range therefore sits one place later in styleableH2.
    */
   public static int[] styleableF2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968980, 2130969208, 2130969533, 2130969535, 2130969985, 2130969987, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014 };

   public static int[] styleableG2 = { 2130968980, 2130969073, 2130969208, 2130969298, 2130969535, 2130969580, 2130969582, 2130969583, 2130969584, 2130969585, 2130969689, 2130969985 };

   public static int[] styleableH2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968980, 2130969208, 2130969533, 2130969535, 2130969985, 2130969987, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013 };

   public static int[] styleableI2 = { 2130969208, 2130969535, 2130969536, 2130969537, 2130969554, 2130969556, 2130969557, 2130969989, 2130969990, 2130969991, 2130970003, 2130970004, 2130970005 };

   public static int[] styleableJ2 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968723, 2130968724, 2130968725, 2130968798, 2130968936, 2130968937, 2130969213, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969383, 2130969465, 2130969470, 2130969482, 2130969486 };

   public static int[] styleableK2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969062, 2130969067, 2130969471, 2130969673 };

   public static int[] styleableL2 = { 16842931, 16842996, 16842997, 16843137 };

   public static int[] styleableM2 = { 2130969254, 2130969258, 2130969979 };

   public static int[] styleableN2 = { 16843436, 16843437 };

   public static int[] styleableO2 = { 2130968696, 2130968697, 2130968698, 2130968699, 2130968703 };

   public static int[] styleableP2 = { 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419 };

   public static int[] styleableQ2 = { 16843296, 16843916, 2130969086, 2130969682, 2130969683, 2130969684, 2130969685 };

   public static int[] styleableY2 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968703, 2130968704, 2130968964, 2130969094, 2130969236, 2130969238, 2130969239, 2130969240, 2130969242, 2130969243, 2130969634, 2130969657, 2130969665, 2130969791, 2130969792, 2130969956 };

   public static int[] styleableT3 = { 16842766, 2130968803, 2130969654, 2130969688 };

   public static int[] styleableY3 = { 16843277, 2130968703, 2130968993, 2130968994, 2130968995, 2130968996, 2130969549, 2130969618, 2130970025, 2130970026, 2130970027 };

   public static int[] styleableI3 = { 16843191, 16843192, 16843193, 16843194, 2130969270, 2130969282, 2130969283, 2130969290, 2130969291, 2130969296 };

   public static int[] styleableT3Upper = { 16843237, 2130968781, 2130968805, 2130968807, 2130968808, 2130968809, 2130968810, 2130969634, 2130969657, 2130969665, 2130969782, 2130969791, 2130969792 };

   public static int[] styleableE4 = { 16843015, 2130968766, 2130968768, 2130968770, 2130968771, 2130968776, 2130968797, 2130968812, 2130969112, 2130969119, 2130969997 };

   public static int[] styleableP4 = { 2130969783, 2130969784 };

   public static int[] styleableQ4 = { 2130969063, 2130969065, 2130969066, 2130969068, 2130969307 };

   public static int[] styleableR4 = { 2130968776, 2130969997 };

   /**
    * These two values also appear next to each other, in this order, inside several other arrays,
    * including styleableK0, styleableLowerM2, styleableC6 and styleableL6, though at a different
    * index in each.
    */
   public static int[] styleableU4 = { 2130969657, 2130969665 };

   public static int[] styleableX4 = { 2130969917, 2130969918, 2130969919, 2130969920, 2130969974, 2130969975, 2130969976 };

   /**
    * Differs from styleableC4 only at index 0, which is 16843958 here and 16842804 there. Indexes
    * 1 and 2 hold the same values in both.
    */
   public static int[] styleableY4 = { 16843958, 16844159, 2130969388 };

   public static int[] styleableC4 = { 16842804, 16844159, 2130969388 };

   public static int[] styleableG4 = { 2130968703, 2130968847, 2130969299 };

   public static int[] styleableH4 = { 2130969407, 2130969409, 2130969543, 2130969800, 2130969942 };

   /**
    * Five of its six values also occur in styleableO4, but 16843232 does not. styleableO4 has
    * extra entries among them, so a shared value lies at a higher index there: 16842766 is at
    * index 0 here and index 1 there.
    */
   public static int[] styleableN4 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

   public static int[] styleableO4 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968668, 2130968940, 2130969242, 2130969243, 2130969552, 2130969671, 2130969964 };

   public static int[] styleableP4Upper = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969606, 2130969793 };

   public static int[] styleableQ4Upper = { 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492 };

   public static int[] styleableR4Upper = { 2130968671, 2130968674, 2130969073, 2130969532, 2130969534, 2130969580, 2130969611, 2130969612, 2130969613, 2130969985 };

   public static int[] styleableS4 = { 2130969555, 2130969558 };

   public static int[] styleableT4 = { 2130968677, 2130968977, 2130969310, 2130969493, 2130969533, 2130969676 };

   public static int[] styleableU4Upper = { 2130968997, 2130969311 };

   public static int[] styleableV4 = { 2130969844, 2130969845, 2130969846 };

   public static int[] styleableW4 = { 16843093, 16843097, 16843173, 2130969410, 2130969657 };

   public static int[] styleableC5 = { 2130968615, 2130968703, 2130969094, 2130969268, 2130969269, 2130969274, 2130969275, 2130969279, 2130969280, 2130969281, 2130969293, 2130969294, 2130969295, 2130969296, 2130969304, 2130969472 };

   public static int[] styleableT5 = { 2130969216, 2130969277, 2130969474, 2130969564, 2130969569, 2130969571, 2130969657, 2130969665 };

   public static int[] styleableA5 = { 16842931, 16842964, 16842973, 16843039, 2130968744, 2130969065, 2130969066, 2130969084, 2130969094, 2130969216, 2130969269, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969292, 2130969294, 2130969296, 2130969297, 2130969472, 2130969657, 2130969665, 2130969794, 2130969795, 2130969796, 2130969797, 2130969965 };

   public static int[] styleableB5 = { 2130968844, 2130969842 };

   public static int[] styleableC5Upper = { 2130968684, 2130969070, 2130969071, 2130969072, 2130969387, 2130969461, 2130969469, 2130969538, 2130969547, 2130969560, 2130969635, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969966, 2130969967, 2130969968 };

   public static int[] styleableD5 = { 16843126, 16843465, 2130969561 };

   public static int[] styleableE5 = { 2130969779 };

   public static int[] styleableF5 = { 16842972, 16843551, 2130969352, 2130969533, 2130970006 };

   public static int[] styleableG5 = { 2130969442 };

   public static int[] styleableI5 = { 2130969484, 2130969998 };

   public static int[] styleableJ5 = { 2130969563, 2130969570 };

   public static int[] styleableK5 = { 16842948, 16842987, 16842993, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969312, 2130969633, 2130969694, 2130969769 };

   public static int[] styleableM5 = { 2130969263 };

   public static int[] styleableN5 = { 2130968733 };

   public static int[] styleableP5 = { 16842804, 16843087, 16843088, 2130968703, 2130968998, 2130969001, 2130969094, 2130969206, 2130969224, 2130969543, 2130969791, 2130969792, 2130969940 };

   public static int[] styleableQ5 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968672, 2130968673, 2130968686, 2130968693, 2130968703, 2130968849, 2130968930, 2130969000, 2130969211, 2130969216, 2130969224, 2130969244, 2130969309, 2130969614, 2130969615, 2130969645, 2130969646, 2130969647, 2130969798, 2130969807, 2130969996, 2130970007 };

   public static int[] styleableR5 = { 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969 };

   public static int[] styleableC6 = { 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130969657, 2130969665, 2130969791, 2130969792 };

   public static int[] styleableD6 = { 16843039, 16843040, 16843840, 2130968703, 2130968728, 2130968958, 2130969657, 2130969665 };

   public static int[] styleableJ6 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969214, 2130969215, 2130969302, 2130969303, 2130969485, 2130969914, 2130969915, 2130969916, 2130969921, 2130969922, 2130969923, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969935, 2130969936, 2130969937, 2130969970, 2130969971, 2130969972, 2130969977, 2130969978, 2130969979 };

   public static int[] styleableK6 = { 2130969691, 2130969692, 2130969693 };

   public static int[] styleableL6 = { 16843039, 2130968613, 2130968675, 2130968700, 2130968703, 2130968704, 2130969094, 2130969462, 2130969657, 2130969665 };

   public static int[] styleableW6 = { 16842930, 16843126, 16843131, 16843362, 2130969601 };

   public static int[] styleableX6 = { 16842960, 2130968938 };

   public static int[] styleableY6 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

   public static int[] styleableZ6 = { 16843161 };

   public static int[] styleableA6 = { 2130969002 };

   public static int[] styleableB6 = { 16843044, 16843045, 16843074, 2130969677, 2130969702, 2130969809, 2130969810, 2130969812, 2130969924, 2130969925, 2130969926, 2130969969, 2130969981, 2130969982 };

   /**
    * Its only value, 2130969997, is also the last entry of styleableR4 and of styleableE4.
    */
   public static int[] styleableC6Upper = { 2130969997 };

   public static int[] styleableD6Upper = { 16842754, 16842994, 16843087 };

   /**
    * Has 27 entries, indexes 0 to 26. Indexes 0 to 21 hold the consecutive values 2130969813 to
    * 2130969834, after which 2130969835 and 2130969838 are skipped.
    */
   public static int[] styleableE6 = { 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969836, 2130969837, 2130969839, 2130969840, 2130969841 };

   public static int[] styleableG7 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969194, 2130969203, 2130969847, 2130969902 };

   public static int[] styleableU7 = { 2130969897 };

   public static int[] styleableW7 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968978, 2130968979, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969120, 2130969121, 2130969125, 2130969218, 2130969219, 2130969220, 2130969221, 2130969227, 2130969228, 2130969229, 2130969230, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969589, 2130969590, 2130969591, 2130969603, 2130969604, 2130969605, 2130969657, 2130969665, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969804, 2130969805, 2130969806 };

   public static int[] styleableR8 = { 16842804, 2130969108, 2130969109 };

   public static int[] styleableV8 = { 16842927, 16843072, 2130968767, 2130968857, 2130968858, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130969406, 2130969408, 2130969463, 2130969472, 2130969541, 2130969542, 2130969601, 2130969799, 2130969801, 2130969802, 2130969941, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969952, 2130969953 };

   public static int[] styleableW8 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968703, 2130969674 };

   /**
    * Its first nine entries are the consecutive values 16843552 to 16843560. styleableE2 holds the
    * same run at indexes 1 to 9.
    */
   public static int[] styleableX8 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969983 };

   public static int[] styleableY8 = { 16842960, 2130968692, 2130968934, 2130968935, 2130969089, 2130969311, 2130969530, 2130969580, 2130969770, 2130969984, 2130969986 };

   public static int[] styleableZ8 = { 2130968938, 2130969627, 2130969628, 2130969629, 2130969630 };

   public static int[] styleableA9 = { 16842752, 16842970, 2130969565, 2130969568, 2130969912 };

   public static int[] styleableB9 = { 16842964, 2130968703, 2130968704 };

   /**
    * A single-entry array holding 16842948. The same value is index 0 of styleableZ1,
    * styleableLowerA2, styleableLowerC2, styleableJ2 and styleableK5.
    */
   public static int[] styleableC9 = { 16842948 };

   /**
    * Every array literal here fits in an int without a cast. The largest value in the class,
    * 2130970027, is 16513620 below Integer.MAX_VALUE (2147483647), and any literal above that
    * limit would not compile as an int.
    */
   public static int[] styleableD9 = { 16842960, 16842994, 16842995 };

}

/*
 * Holds integer handles for three kinds of resources, with each kind in its own static nested
 * class: two layout handles, four id handles and 660 dimension handles. Nothing here computes
 * anything. Callers read a field such as AppResources.DimenResources.dimen_A directly and pass the
 * int on. Every field is public static and not final, so the values are ordinary class state
 * shared by the whole process, not compile-time constants. Within each nested class every value
 * shares the same upper 16 bits (0x7f0e, 0x7f0b or 0x7f07), so a raw number seen in a log or
 * debugger can be matched to its group by those bits alone.
 */
package app.resources;

/**
 * The outer class is final and has no members of its own apart from the three nested classes, so
 * it only groups them under one name. It declares no constructor, so Java supplies an implicit
 * public no-arg one. An instance would carry no state, because every field below is static.
 */
public final class AppResources {

    /**
     * Both layout handles fall in the 0x7f0e.... range. As a static nested class it is reached as
     * AppResources.LayoutResources with no AppResources instance, and it is initialized on its own
     * the first time one of its fields is read, not when the outer class is touched.
     */
    public static final class LayoutResources {

        /**
         * This field is not final, so the compiler does not copy its value into the classes that
         * read it. Each read loads the current static value at run time, and a reassignment
         * anywhere changes what later readers get. For the same reason it cannot be used as a case
         * label in a switch, which needs a constant expression, so code that branches on it has to
         * use if/else comparisons.
         */
        public static int layout_a = 0x7f0e0048;
        /**
         * The two layout values are far apart: 0x7f0e00e1 minus 0x7f0e0048 is 0x99, or 153. The
         * numbers therefore form no dense range and cannot serve as array indexes or sizes.
         */
        public static int layout_b = 0x7f0e00e1;

        /**
         * This is an empty public constructor. Creating an instance is allowed but gains nothing,
         * because the class holds only static fields and an instance reaches nothing that the
         * class name does not already reach.
         */
        public LayoutResources() {
        }

    }

    /**
     * All four id handles fall in the 0x7f0b.... range. Like the other groups, this class is
     * initialized separately, on the first read of one of its fields.
     */
    public static final class IdResources {

        /**
         * The four id values are consecutive and one apart in declaration order, from 0x7f0b0193
         * to 0x7f0b0196, so id_d minus id_a is 3. That holds only while the literals stay as
         * written, because nothing enforces it. The fields are also neither final nor volatile, so
         * a value written by one thread is not guaranteed to be visible to another without outside
         * synchronization.
         */
        public static int id_a = 0x7f0b0193;
        public static int id_b = 0x7f0b0194;
        public static int id_c = 0x7f0b0195;
        public static int id_d = 0x7f0b0196;

        /**
         * This is the same empty public constructor as in the layout group. It exists only so the
         * class can be instantiated, and an instance shares the same static fields as every other.
         */
        public IdResources() {
        }

    }

    /**
     * Every dimension handle falls in the 0x7f07.... range. The 660 fields come in series, each a
     * bare letter followed by the suffixes 0 to 9, then a, and for some letters b. Uppercase A to
     * J have 13 entries each, K to Z have 12 (stopping at a), and lowercase a to z have 13 each:
     * 130 + 192 + 338 = 660. Fields are declared in name order with uppercase first, not in value
     * order.
     */
    public static final class DimenResources {

        /**
         * Within a series the values rise with the suffix. For the A series the low bits run 0x1d,
         * 0x56, 0x8f, 0xc8, 0x102 and so on up to 0x2ee. The steps are uneven: 0x56 - 0x1d = 0x39
         * (57), and the next two steps are also 57, but 0x102 - 0xc8 = 0x3a (58). No fixed stride
         * can derive one entry from its neighbour.
         */
        public static int dimen_A = 0x7f07001d;
        public static int dimen_A0 = 0x7f070056;
        public static int dimen_A1 = 0x7f07008f;
        public static int dimen_A2 = 0x7f0700c8;
        public static int dimen_A3 = 0x7f070102;
        public static int dimen_A4 = 0x7f07013a;
        public static int dimen_A5 = 0x7f070174;
        public static int dimen_A6 = 0x7f0701ad;
        public static int dimen_A7 = 0x7f0701e5;
        public static int dimen_A8 = 0x7f07021f;
        public static int dimen_A9 = 0x7f070258;
        public static int dimen_Aa = 0x7f0702b8;
        public static int dimen_Ab = 0x7f0702ee;
        /**
         * Up to suffix 6, each B value is one above the A value with the same suffix (0x1e after
         * 0x1d, 0x57 after 0x56, 0x1ae after 0x1ad). But dimen_B7 is 0x1e7 against dimen_A7 at
         * 0x1e5, and dimen_Ba is 0x2ba against dimen_Aa at 0x2b8. The offset between two letters
         * is not constant, even for the same suffix.
         */
        public static int dimen_B = 0x7f07001e;
        public static int dimen_B0 = 0x7f070057;
        public static int dimen_B1 = 0x7f070090;
        public static int dimen_B2 = 0x7f0700c9;
        public static int dimen_B3 = 0x7f070103;
        public static int dimen_B4 = 0x7f07013b;
        public static int dimen_B5 = 0x7f070175;
        public static int dimen_B6 = 0x7f0701ae;
        public static int dimen_B7 = 0x7f0701e7;
        public static int dimen_B8 = 0x7f070220;
        public static int dimen_B9 = 0x7f070259;
        public static int dimen_Ba = 0x7f0702ba;
        public static int dimen_Bb = 0x7f0702ef;
        public static int dimen_C = 0x7f07001f;
        public static int dimen_C0 = 0x7f070058;
        public static int dimen_C1 = 0x7f070091;
        public static int dimen_C2 = 0x7f0700ca;
        public static int dimen_C3 = 0x7f070104;
        public static int dimen_C4 = 0x7f07013d;
        public static int dimen_C5 = 0x7f070176;
        public static int dimen_C6 = 0x7f0701af;
        public static int dimen_C7 = 0x7f0701e9;
        public static int dimen_C8 = 0x7f070221;
        public static int dimen_C9 = 0x7f07025a;
        public static int dimen_Ca = 0x7f0702bc;
        public static int dimen_Cb = 0x7f0702f0;
        public static int dimen_D = 0x7f070020;
        public static int dimen_D0 = 0x7f070059;
        public static int dimen_D1 = 0x7f070093;
        public static int dimen_D2 = 0x7f0700cb;
        public static int dimen_D3 = 0x7f070105;
        public static int dimen_D4 = 0x7f07013e;
        public static int dimen_D5 = 0x7f070177;
        public static int dimen_D6 = 0x7f0701b0;
        public static int dimen_D7 = 0x7f0701ea;
        public static int dimen_D8 = 0x7f070222;
        public static int dimen_D9 = 0x7f07025b;
        public static int dimen_Da = 0x7f0702bd;
        public static int dimen_Db = 0x7f0702f1;
        public static int dimen_E = 0x7f070021;
        public static int dimen_E0 = 0x7f07005a;
        public static int dimen_E1 = 0x7f070094;
        public static int dimen_E2 = 0x7f0700cc;
        public static int dimen_E3 = 0x7f070106;
        public static int dimen_E4 = 0x7f07013f;
        public static int dimen_E5 = 0x7f070178;
        public static int dimen_E6 = 0x7f0701b1;
        public static int dimen_E7 = 0x7f0701eb;
        public static int dimen_E8 = 0x7f070223;
        public static int dimen_E9 = 0x7f07025c;
        public static int dimen_Ea = 0x7f0702be;
        public static int dimen_Eb = 0x7f0702f2;
        public static int dimen_F = 0x7f070022;
        public static int dimen_F0 = 0x7f07005b;
        public static int dimen_F1 = 0x7f070095;
        public static int dimen_F2 = 0x7f0700cd;
        public static int dimen_F3 = 0x7f070107;
        public static int dimen_F4 = 0x7f070140;
        public static int dimen_F5 = 0x7f070179;
        public static int dimen_F6 = 0x7f0701b2;
        public static int dimen_F7 = 0x7f0701ec;
        public static int dimen_F8 = 0x7f070225;
        public static int dimen_F9 = 0x7f07025d;
        public static int dimen_Fa = 0x7f0702bf;
        public static int dimen_Fb = 0x7f0702f3;
        public static int dimen_G = 0x7f070023;
        public static int dimen_G0 = 0x7f07005c;
        public static int dimen_G1 = 0x7f070096;
        public static int dimen_G2 = 0x7f0700cf;
        public static int dimen_G3 = 0x7f070108;
        public static int dimen_G4 = 0x7f070141;
        public static int dimen_G5 = 0x7f07017b;
        public static int dimen_G6 = 0x7f0701b3;
        public static int dimen_G7 = 0x7f0701ed;
        public static int dimen_G8 = 0x7f070226;
        public static int dimen_G9 = 0x7f07025e;
        public static int dimen_Ga = 0x7f0702c0;
        public static int dimen_Gb = 0x7f0702f4;
        /**
         * The bare uppercase values mostly climb by one per letter, but not always: dimen_G is
         * 0x23 and dimen_H is 0x25, so 0x7f070024 has no name in this class. Checking whether a
         * number is a dimension handle by range alone would therefore accept numbers that match no
         * field.
         */
        public static int dimen_H = 0x7f070025;
        public static int dimen_H0 = 0x7f07005d;
        public static int dimen_H1 = 0x7f070097;
        public static int dimen_H2 = 0x7f0700d0;
        public static int dimen_H3 = 0x7f070109;
        public static int dimen_H4 = 0x7f070142;
        public static int dimen_H5 = 0x7f07017c;
        public static int dimen_H6 = 0x7f0701b4;
        public static int dimen_H7 = 0x7f0701ee;
        public static int dimen_H8 = 0x7f070227;
        public static int dimen_H9 = 0x7f07025f;
        public static int dimen_Ha = 0x7f0702c1;
        public static int dimen_Hb = 0x7f0702f5;
        public static int dimen_I = 0x7f070026;
        public static int dimen_I0 = 0x7f07005e;
        public static int dimen_I1 = 0x7f070098;
        public static int dimen_I2 = 0x7f0700d1;
        public static int dimen_I3 = 0x7f07010a;
        public static int dimen_I4 = 0x7f070143;
        public static int dimen_I5 = 0x7f07017d;
        public static int dimen_I6 = 0x7f0701b5;
        public static int dimen_I7 = 0x7f0701ef;
        public static int dimen_I8 = 0x7f070228;
        /**
         * dimen_I9 is 0x261, two above dimen_I8 would suggest nothing, and the 9-suffix values
         * from here on grow by 2 per letter rather than by one. dimen_J9 is 0x263 and dimen_K9 is
         * 0x264, so the pattern even breaks between neighbouring letters.
         */
        public static int dimen_I9 = 0x7f070261;
        public static int dimen_Ia = 0x7f0702c2;
        public static int dimen_Ib = 0x7f0702f6;
        public static int dimen_J = 0x7f070027;
        public static int dimen_J0 = 0x7f07005f;
        public static int dimen_J1 = 0x7f070099;
        public static int dimen_J2 = 0x7f0700d2;
        public static int dimen_J3 = 0x7f07010b;
        public static int dimen_J4 = 0x7f070144;
        public static int dimen_J5 = 0x7f07017e;
        public static int dimen_J6 = 0x7f0701b7;
        public static int dimen_J7 = 0x7f0701f0;
        public static int dimen_J8 = 0x7f070229;
        public static int dimen_J9 = 0x7f070263;
        public static int dimen_Ja = 0x7f0702c3;
        public static int dimen_Jb = 0x7f0702f7;
        /**
         * The K series has only 12 entries, with no dimen_Kb, and every series from K to Z
         * likewise stops at the a suffix. A lookup that builds names from the full suffix list 0
         * to 9, a, b finds a field for Ab to Jb but none for Kb to Zb.
         */
        public static int dimen_K = 0x7f070028;
        public static int dimen_K0 = 0x7f070061;
        public static int dimen_K1 = 0x7f07009a;
        public static int dimen_K2 = 0x7f0700d3;
        public static int dimen_K3 = 0x7f07010d;
        public static int dimen_K4 = 0x7f070145;
        public static int dimen_K5 = 0x7f07017f;
        public static int dimen_K6 = 0x7f0701b8;
        public static int dimen_K7 = 0x7f0701f1;
        public static int dimen_K8 = 0x7f07022a;
        /**
         * From K9 onward the 9-suffix values rise by exactly 2 per letter: K9 is 0x264, L9 0x266,
         * M9 0x268, and so on up to Z9 at 0x282. The check is (0x282 - 0x264) / 2 = 15 steps for
         * the 15 letters L to Z.
         */
        public static int dimen_K9 = 0x7f070264;
        public static int dimen_Ka = 0x7f0702c4;
        public static int dimen_L = 0x7f070029;
        public static int dimen_L0 = 0x7f070062;
        public static int dimen_L1 = 0x7f07009b;
        public static int dimen_L2 = 0x7f0700d4;
        public static int dimen_L3 = 0x7f07010e;
        public static int dimen_L4 = 0x7f070146;
        public static int dimen_L5 = 0x7f070180;
        public static int dimen_L6 = 0x7f0701b9;
        public static int dimen_L7 = 0x7f0701f2;
        public static int dimen_L8 = 0x7f07022b;
        public static int dimen_L9 = 0x7f070266;
        public static int dimen_La = 0x7f0702c5;
        public static int dimen_M = 0x7f07002a;
        public static int dimen_M0 = 0x7f070063;
        public static int dimen_M1 = 0x7f07009c;
        public static int dimen_M2 = 0x7f0700d5;
        public static int dimen_M3 = 0x7f07010f;
        public static int dimen_M4 = 0x7f070147;
        public static int dimen_M5 = 0x7f070181;
        public static int dimen_M6 = 0x7f0701ba;
        public static int dimen_M7 = 0x7f0701f3;
        public static int dimen_M8 = 0x7f07022c;
        public static int dimen_M9 = 0x7f070268;
        public static int dimen_Ma = 0x7f0702c6;
        public static int dimen_N = 0x7f07002b;
        public static int dimen_N0 = 0x7f070064;
        public static int dimen_N1 = 0x7f07009d;
        public static int dimen_N2 = 0x7f0700d6;
        public static int dimen_N3 = 0x7f070110;
        public static int dimen_N4 = 0x7f070149;
        public static int dimen_N5 = 0x7f070182;
        public static int dimen_N6 = 0x7f0701bb;
        public static int dimen_N7 = 0x7f0701f5;
        public static int dimen_N8 = 0x7f07022d;
        public static int dimen_N9 = 0x7f07026a;
        public static int dimen_Na = 0x7f0702c7;
        public static int dimen_O = 0x7f07002c;
        public static int dimen_O0 = 0x7f070065;
        public static int dimen_O1 = 0x7f07009f;
        public static int dimen_O2 = 0x7f0700d7;
        public static int dimen_O3 = 0x7f070111;
        public static int dimen_O4 = 0x7f07014a;
        public static int dimen_O5 = 0x7f070183;
        public static int dimen_O6 = 0x7f0701bc;
        public static int dimen_O7 = 0x7f0701f6;
        public static int dimen_O8 = 0x7f07022e;
        public static int dimen_O9 = 0x7f07026c;
        public static int dimen_Oa = 0x7f0702c8;
        public static int dimen_P = 0x7f07002d;
        public static int dimen_P0 = 0x7f070066;
        public static int dimen_P1 = 0x7f0700a0;
        public static int dimen_P2 = 0x7f0700d8;
        public static int dimen_P3 = 0x7f070112;
        public static int dimen_P4 = 0x7f07014b;
        public static int dimen_P5 = 0x7f070184;
        public static int dimen_P6 = 0x7f0701bd;
        public static int dimen_P7 = 0x7f0701f7;
        public static int dimen_P8 = 0x7f07022f;
        public static int dimen_P9 = 0x7f07026e;
        public static int dimen_Pa = 0x7f0702c9;
        public static int dimen_Q = 0x7f07002e;
        public static int dimen_Q0 = 0x7f070067;
        public static int dimen_Q1 = 0x7f0700a1;
        public static int dimen_Q2 = 0x7f0700d9;
        public static int dimen_Q3 = 0x7f070113;
        public static int dimen_Q4 = 0x7f07014c;
        public static int dimen_Q5 = 0x7f070185;
        public static int dimen_Q6 = 0x7f0701be;
        public static int dimen_Q7 = 0x7f0701f8;
        public static int dimen_Q8 = 0x7f070231;
        public static int dimen_Q9 = 0x7f070270;
        public static int dimen_Qa = 0x7f0702ca;
        public static int dimen_R = 0x7f07002f;
        public static int dimen_R0 = 0x7f070068;
        public static int dimen_R1 = 0x7f0700a2;
        public static int dimen_R2 = 0x7f0700db;
        public static int dimen_R3 = 0x7f070114;
        public static int dimen_R4 = 0x7f07014d;
        public static int dimen_R5 = 0x7f070187;
        public static int dimen_R6 = 0x7f0701bf;
        public static int dimen_R7 = 0x7f0701f9;
        public static int dimen_R8 = 0x7f070232;
        public static int dimen_R9 = 0x7f070272;
        public static int dimen_Ra = 0x7f0702cb;
        /**
         * dimen_S is 0x31, two above dimen_R at 0x2f, so 0x7f070030 is another unnamed number in
         * the bare uppercase run. That run ends at dimen_Z = 0x38.
         */
        public static int dimen_S = 0x7f070031;
        public static int dimen_S0 = 0x7f070069;
        public static int dimen_S1 = 0x7f0700a3;
        public static int dimen_S2 = 0x7f0700dc;
        public static int dimen_S3 = 0x7f070115;
        public static int dimen_S4 = 0x7f07014e;
        public static int dimen_S5 = 0x7f070188;
        public static int dimen_S6 = 0x7f0701c0;
        public static int dimen_S7 = 0x7f0701fa;
        public static int dimen_S8 = 0x7f070233;
        public static int dimen_S9 = 0x7f070274;
        public static int dimen_Sa = 0x7f0702cc;
        public static int dimen_T = 0x7f070032;
        public static int dimen_T0 = 0x7f07006a;
        public static int dimen_T1 = 0x7f0700a4;
        public static int dimen_T2 = 0x7f0700dd;
        public static int dimen_T3 = 0x7f070116;
        public static int dimen_T4 = 0x7f07014f;
        public static int dimen_T5 = 0x7f070189;
        public static int dimen_T6 = 0x7f0701c1;
        public static int dimen_T7 = 0x7f0701fb;
        public static int dimen_T8 = 0x7f070234;
        public static int dimen_T9 = 0x7f070276;
        public static int dimen_Ta = 0x7f0702cd;
        public static int dimen_U = 0x7f070033;
        public static int dimen_U0 = 0x7f07006b;
        public static int dimen_U1 = 0x7f0700a5;
        public static int dimen_U2 = 0x7f0700de;
        public static int dimen_U3 = 0x7f070117;
        public static int dimen_U4 = 0x7f070150;
        public static int dimen_U5 = 0x7f07018a;
        public static int dimen_U6 = 0x7f0701c3;
        public static int dimen_U7 = 0x7f0701fc;
        public static int dimen_U8 = 0x7f070235;
        public static int dimen_U9 = 0x7f070278;
        public static int dimen_Ua = 0x7f0702ce;
        public static int dimen_V = 0x7f070034;
        public static int dimen_V0 = 0x7f07006d;
        public static int dimen_V1 = 0x7f0700a6;
        public static int dimen_V2 = 0x7f0700df;
        public static int dimen_V3 = 0x7f070119;
        public static int dimen_V4 = 0x7f070151;
        public static int dimen_V5 = 0x7f07018b;
        public static int dimen_V6 = 0x7f0701c4;
        public static int dimen_V7 = 0x7f0701fd;
        public static int dimen_V8 = 0x7f070236;
        public static int dimen_V9 = 0x7f07027a;
        public static int dimen_Va = 0x7f0702cf;
        public static int dimen_W = 0x7f070035;
        public static int dimen_W0 = 0x7f07006e;
        public static int dimen_W1 = 0x7f0700a7;
        public static int dimen_W2 = 0x7f0700e0;
        public static int dimen_W3 = 0x7f07011a;
        public static int dimen_W4 = 0x7f070152;
        public static int dimen_W5 = 0x7f07018c;
        public static int dimen_W6 = 0x7f0701c5;
        public static int dimen_W7 = 0x7f0701fe;
        public static int dimen_W8 = 0x7f070237;
        public static int dimen_W9 = 0x7f07027c;
        public static int dimen_Wa = 0x7f0702d0;
        public static int dimen_X = 0x7f070036;
        public static int dimen_X0 = 0x7f07006f;
        public static int dimen_X1 = 0x7f0700a8;
        public static int dimen_X2 = 0x7f0700e1;
        public static int dimen_X3 = 0x7f07011b;
        public static int dimen_X4 = 0x7f070153;
        public static int dimen_X5 = 0x7f07018d;
        public static int dimen_X6 = 0x7f0701c6;
        public static int dimen_X7 = 0x7f0701ff;
        public static int dimen_X8 = 0x7f070238;
        public static int dimen_X9 = 0x7f07027e;
        public static int dimen_Xa = 0x7f0702d1;
        public static int dimen_Y = 0x7f070037;
        public static int dimen_Y0 = 0x7f070070;
        public static int dimen_Y1 = 0x7f0700a9;
        public static int dimen_Y2 = 0x7f0700e2;
        public static int dimen_Y3 = 0x7f07011c;
        public static int dimen_Y4 = 0x7f070155;
        public static int dimen_Y5 = 0x7f07018e;
        public static int dimen_Y6 = 0x7f0701c7;
        public static int dimen_Y7 = 0x7f070201;
        public static int dimen_Y8 = 0x7f070239;
        public static int dimen_Y9 = 0x7f070280;
        public static int dimen_Ya = 0x7f0702d2;
        /**
         * dimen_Z at 0x38 is the last bare uppercase value. The bare lowercase series does not
         * continue at 0x39, which belongs to dimen_a0. It starts over at dimen_a = 0x0, so the
         * lowercase bare letters hold the smallest numbers in the class.
         */
        public static int dimen_Z = 0x7f070038;
        public static int dimen_Z0 = 0x7f070071;
        public static int dimen_Z1 = 0x7f0700ab;
        public static int dimen_Z2 = 0x7f0700e3;
        public static int dimen_Z3 = 0x7f07011d;
        public static int dimen_Z4 = 0x7f070156;
        public static int dimen_Z5 = 0x7f07018f;
        public static int dimen_Z6 = 0x7f0701c8;
        public static int dimen_Z7 = 0x7f070202;
        public static int dimen_Z8 = 0x7f07023a;
        public static int dimen_Z9 = 0x7f070282;
        public static int dimen_Za = 0x7f0702d3;
        /**
         * dimen_a holds the lowest value in this class, 0x7f070000, and dimen_Jb holds the
         * highest, 0x7f0702f7. That span covers 0x2f8 = 760 numbers against 660 fields, so 100
         * numbers inside the range have no name here.
         */
        public static int dimen_a = 0x7f070000;
        public static int dimen_a0 = 0x7f070039;
        public static int dimen_a1 = 0x7f070072;
        public static int dimen_a2 = 0x7f0700ac;
        public static int dimen_a3 = 0x7f0700e4;
        public static int dimen_a4 = 0x7f07011e;
        public static int dimen_a5 = 0x7f070157;
        public static int dimen_a6 = 0x7f070190;
        public static int dimen_a7 = 0x7f0701c9;
        public static int dimen_a8 = 0x7f070203;
        public static int dimen_a9 = 0x7f07023b;
        /**
         * The lowercase a-suffix values climb by 2 per letter from dimen_aa at 0x284 to dimen_za
         * at 0x2b6: (0x2b6 - 0x284) / 2 = 25 steps for the letters b to z. The uppercase a-suffix
         * run then carries on right after, at dimen_Aa = 0x2b8.
         */
        public static int dimen_aa = 0x7f070284;
        public static int dimen_ab = 0x7f0702d4;
        /**
         * dimen_b is 0x2 while dimen_a is 0x0, so 0x7f070001 is not named in this class. Two bare
         * letters that are neighbours in the alphabet are not always one apart.
         */
        public static int dimen_b = 0x7f070002;
        public static int dimen_b0 = 0x7f07003a;
        public static int dimen_b1 = 0x7f070073;
        public static int dimen_b2 = 0x7f0700ad;
        public static int dimen_b3 = 0x7f0700e5;
        public static int dimen_b4 = 0x7f07011f;
        public static int dimen_b5 = 0x7f070158;
        public static int dimen_b6 = 0x7f070191;
        public static int dimen_b7 = 0x7f0701ca;
        public static int dimen_b8 = 0x7f070204;
        public static int dimen_b9 = 0x7f07023d;
        public static int dimen_ba = 0x7f070286;
        public static int dimen_bb = 0x7f0702d5;
        public static int dimen_c = 0x7f070003;
        public static int dimen_c0 = 0x7f07003b;
        public static int dimen_c1 = 0x7f070074;
        public static int dimen_c2 = 0x7f0700ae;
        public static int dimen_c3 = 0x7f0700e7;
        public static int dimen_c4 = 0x7f070120;
        public static int dimen_c5 = 0x7f070159;
        public static int dimen_c6 = 0x7f070193;
        public static int dimen_c7 = 0x7f0701cb;
        public static int dimen_c8 = 0x7f070205;
        public static int dimen_c9 = 0x7f07023e;
        public static int dimen_ca = 0x7f070288;
        public static int dimen_cb = 0x7f0702d6;
        public static int dimen_d = 0x7f070004;
        public static int dimen_d0 = 0x7f07003d;
        public static int dimen_d1 = 0x7f070075;
        public static int dimen_d2 = 0x7f0700af;
        public static int dimen_d3 = 0x7f0700e8;
        public static int dimen_d4 = 0x7f070121;
        public static int dimen_d5 = 0x7f07015a;
        public static int dimen_d6 = 0x7f070194;
        public static int dimen_d7 = 0x7f0701cc;
        public static int dimen_d8 = 0x7f070206;
        public static int dimen_d9 = 0x7f07023f;
        public static int dimen_da = 0x7f07028a;
        public static int dimen_db = 0x7f0702d7;
        public static int dimen_e = 0x7f070005;
        public static int dimen_e0 = 0x7f07003e;
        public static int dimen_e1 = 0x7f070076;
        public static int dimen_e2 = 0x7f0700b0;
        public static int dimen_e3 = 0x7f0700e9;
        public static int dimen_e4 = 0x7f070122;
        public static int dimen_e5 = 0x7f07015b;
        public static int dimen_e6 = 0x7f070195;
        public static int dimen_e7 = 0x7f0701cd;
        public static int dimen_e8 = 0x7f070207;
        public static int dimen_e9 = 0x7f070240;
        public static int dimen_ea = 0x7f07028c;
        public static int dimen_eb = 0x7f0702d8;
        public static int dimen_f = 0x7f070006;
        public static int dimen_f0 = 0x7f07003f;
        public static int dimen_f1 = 0x7f070077;
        public static int dimen_f2 = 0x7f0700b1;
        public static int dimen_f3 = 0x7f0700ea;
        public static int dimen_f4 = 0x7f070123;
        public static int dimen_f5 = 0x7f07015c;
        public static int dimen_f6 = 0x7f070196;
        public static int dimen_f7 = 0x7f0701cf;
        public static int dimen_f8 = 0x7f070208;
        public static int dimen_f9 = 0x7f070241;
        public static int dimen_fa = 0x7f07028e;
        public static int dimen_fb = 0x7f0702d9;
        public static int dimen_g = 0x7f070007;
        public static int dimen_g0 = 0x7f070040;
        public static int dimen_g1 = 0x7f070079;
        public static int dimen_g2 = 0x7f0700b2;
        public static int dimen_g3 = 0x7f0700eb;
        public static int dimen_g4 = 0x7f070125;
        public static int dimen_g5 = 0x7f07015d;
        public static int dimen_g6 = 0x7f070197;
        public static int dimen_g7 = 0x7f0701d0;
        public static int dimen_g8 = 0x7f070209;
        public static int dimen_g9 = 0x7f070242;
        public static int dimen_ga = 0x7f070290;
        public static int dimen_gb = 0x7f0702da;
        public static int dimen_h = 0x7f070008;
        public static int dimen_h0 = 0x7f070041;
        public static int dimen_h1 = 0x7f07007b;
        public static int dimen_h2 = 0x7f0700b3;
        public static int dimen_h3 = 0x7f0700ec;
        public static int dimen_h4 = 0x7f070126;
        public static int dimen_h5 = 0x7f07015e;
        public static int dimen_h6 = 0x7f070198;
        public static int dimen_h7 = 0x7f0701d1;
        public static int dimen_h8 = 0x7f07020a;
        public static int dimen_h9 = 0x7f070243;
        public static int dimen_ha = 0x7f070292;
        public static int dimen_hb = 0x7f0702db;
        public static int dimen_i = 0x7f070009;
        public static int dimen_i0 = 0x7f070042;
        public static int dimen_i1 = 0x7f07007c;
        public static int dimen_i2 = 0x7f0700b4;
        public static int dimen_i3 = 0x7f0700ed;
        public static int dimen_i4 = 0x7f070127;
        public static int dimen_i5 = 0x7f07015f;
        public static int dimen_i6 = 0x7f070199;
        public static int dimen_i7 = 0x7f0701d2;
        public static int dimen_i8 = 0x7f07020b;
        public static int dimen_i9 = 0x7f070244;
        public static int dimen_ia = 0x7f070294;
        public static int dimen_ib = 0x7f0702dc;
        public static int dimen_j = 0x7f07000a;
        public static int dimen_j0 = 0x7f070043;
        public static int dimen_j1 = 0x7f07007d;
        public static int dimen_j2 = 0x7f0700b5;
        public static int dimen_j3 = 0x7f0700ee;
        public static int dimen_j4 = 0x7f070128;
        public static int dimen_j5 = 0x7f070161;
        public static int dimen_j6 = 0x7f07019a;
        public static int dimen_j7 = 0x7f0701d3;
        public static int dimen_j8 = 0x7f07020d;
        public static int dimen_j9 = 0x7f070245;
        public static int dimen_ja = 0x7f070296;
        public static int dimen_jb = 0x7f0702dd;
        public static int dimen_k = 0x7f07000b;
        public static int dimen_k0 = 0x7f070044;
        public static int dimen_k1 = 0x7f07007e;
        public static int dimen_k2 = 0x7f0700b7;
        public static int dimen_k3 = 0x7f0700ef;
        public static int dimen_k4 = 0x7f070129;
        public static int dimen_k5 = 0x7f070162;
        public static int dimen_k6 = 0x7f07019b;
        public static int dimen_k7 = 0x7f0701d4;
        public static int dimen_k8 = 0x7f07020e;
        public static int dimen_k9 = 0x7f070246;
        public static int dimen_ka = 0x7f070298;
        public static int dimen_kb = 0x7f0702de;
        /**
         * dimen_l is 0xd while dimen_k is 0xb, another gap of two in the bare lowercase run.
         * dimen_w at 0x19 after dimen_v at 0x17 is a third. Counting letters from dimen_a
         * therefore does not give a field's value.
         */
        public static int dimen_l = 0x7f07000d;
        public static int dimen_l0 = 0x7f070045;
        public static int dimen_l1 = 0x7f07007f;
        public static int dimen_l2 = 0x7f0700b8;
        public static int dimen_l3 = 0x7f0700f0;
        public static int dimen_l4 = 0x7f07012a;
        public static int dimen_l5 = 0x7f070163;
        public static int dimen_l6 = 0x7f07019c;
        public static int dimen_l7 = 0x7f0701d5;
        public static int dimen_l8 = 0x7f07020f;
        public static int dimen_l9 = 0x7f070247;
        public static int dimen_la = 0x7f07029a;
        public static int dimen_lb = 0x7f0702df;
        public static int dimen_m = 0x7f07000e;
        public static int dimen_m0 = 0x7f070046;
        public static int dimen_m1 = 0x7f070080;
        public static int dimen_m2 = 0x7f0700b9;
        public static int dimen_m3 = 0x7f0700f1;
        public static int dimen_m4 = 0x7f07012b;
        public static int dimen_m5 = 0x7f070164;
        public static int dimen_m6 = 0x7f07019d;
        public static int dimen_m7 = 0x7f0701d6;
        public static int dimen_m8 = 0x7f070210;
        public static int dimen_m9 = 0x7f070249;
        public static int dimen_ma = 0x7f07029c;
        public static int dimen_mb = 0x7f0702e0;
        public static int dimen_n = 0x7f07000f;
        public static int dimen_n0 = 0x7f070047;
        public static int dimen_n1 = 0x7f070081;
        public static int dimen_n2 = 0x7f0700ba;
        public static int dimen_n3 = 0x7f0700f3;
        public static int dimen_n4 = 0x7f07012c;
        public static int dimen_n5 = 0x7f070165;
        public static int dimen_n6 = 0x7f07019f;
        public static int dimen_n7 = 0x7f0701d7;
        public static int dimen_n8 = 0x7f070211;
        public static int dimen_n9 = 0x7f07024a;
        public static int dimen_na = 0x7f07029e;
        public static int dimen_nb = 0x7f0702e1;
        public static int dimen_o = 0x7f070010;
        public static int dimen_o0 = 0x7f070049;
        public static int dimen_o1 = 0x7f070082;
        public static int dimen_o2 = 0x7f0700bb;
        public static int dimen_o3 = 0x7f0700f5;
        public static int dimen_o4 = 0x7f07012d;
        public static int dimen_o5 = 0x7f070166;
        public static int dimen_o6 = 0x7f0701a0;
        public static int dimen_o7 = 0x7f0701d8;
        public static int dimen_o8 = 0x7f070212;
        public static int dimen_o9 = 0x7f07024b;
        public static int dimen_oa = 0x7f0702a0;
        public static int dimen_ob = 0x7f0702e2;
        public static int dimen_p = 0x7f070011;
        public static int dimen_p0 = 0x7f07004a;
        public static int dimen_p1 = 0x7f070083;
        public static int dimen_p2 = 0x7f0700bc;
        public static int dimen_p3 = 0x7f0700f6;
        public static int dimen_p4 = 0x7f07012e;
        public static int dimen_p5 = 0x7f070167;
        public static int dimen_p6 = 0x7f0701a1;
        public static int dimen_p7 = 0x7f0701d9;
        public static int dimen_p8 = 0x7f070213;
        public static int dimen_p9 = 0x7f07024c;
        public static int dimen_pa = 0x7f0702a2;
        public static int dimen_pb = 0x7f0702e3;
        public static int dimen_q = 0x7f070012;
        public static int dimen_q0 = 0x7f07004b;
        public static int dimen_q1 = 0x7f070084;
        public static int dimen_q2 = 0x7f0700bd;
        public static int dimen_q3 = 0x7f0700f7;
        public static int dimen_q4 = 0x7f07012f;
        public static int dimen_q5 = 0x7f070168;
        public static int dimen_q6 = 0x7f0701a2;
        public static int dimen_q7 = 0x7f0701db;
        public static int dimen_q8 = 0x7f070214;
        public static int dimen_q9 = 0x7f07024d;
        public static int dimen_qa = 0x7f0702a4;
        public static int dimen_qb = 0x7f0702e4;
        public static int dimen_r = 0x7f070013;
        public static int dimen_r0 = 0x7f07004c;
        public static int dimen_r1 = 0x7f070085;
        public static int dimen_r2 = 0x7f0700be;
        public static int dimen_r3 = 0x7f0700f8;
        public static int dimen_r4 = 0x7f070131;
        public static int dimen_r5 = 0x7f070169;
        public static int dimen_r6 = 0x7f0701a3;
        public static int dimen_r7 = 0x7f0701dc;
        public static int dimen_r8 = 0x7f070215;
        public static int dimen_r9 = 0x7f07024e;
        public static int dimen_ra = 0x7f0702a6;
        public static int dimen_rb = 0x7f0702e5;
        public static int dimen_s = 0x7f070014;
        public static int dimen_s0 = 0x7f07004d;
        public static int dimen_s1 = 0x7f070087;
        public static int dimen_s2 = 0x7f0700bf;
        public static int dimen_s3 = 0x7f0700f9;
        public static int dimen_s4 = 0x7f070132;
        public static int dimen_s5 = 0x7f07016a;
        public static int dimen_s6 = 0x7f0701a4;
        public static int dimen_s7 = 0x7f0701dd;
        public static int dimen_s8 = 0x7f070216;
        public static int dimen_s9 = 0x7f07024f;
        public static int dimen_sa = 0x7f0702a8;
        public static int dimen_sb = 0x7f0702e6;
        public static int dimen_t = 0x7f070015;
        public static int dimen_t0 = 0x7f07004e;
        public static int dimen_t1 = 0x7f070088;
        public static int dimen_t2 = 0x7f0700c0;
        public static int dimen_t3 = 0x7f0700fa;
        public static int dimen_t4 = 0x7f070133;
        public static int dimen_t5 = 0x7f07016b;
        public static int dimen_t6 = 0x7f0701a5;
        public static int dimen_t7 = 0x7f0701de;
        public static int dimen_t8 = 0x7f070217;
        public static int dimen_t9 = 0x7f070250;
        public static int dimen_ta = 0x7f0702aa;
        public static int dimen_tb = 0x7f0702e7;
        public static int dimen_u = 0x7f070016;
        public static int dimen_u0 = 0x7f07004f;
        public static int dimen_u1 = 0x7f070089;
        public static int dimen_u2 = 0x7f0700c1;
        public static int dimen_u3 = 0x7f0700fb;
        public static int dimen_u4 = 0x7f070134;
        public static int dimen_u5 = 0x7f07016d;
        public static int dimen_u6 = 0x7f0701a6;
        public static int dimen_u7 = 0x7f0701df;
        public static int dimen_u8 = 0x7f070219;
        public static int dimen_u9 = 0x7f070251;
        public static int dimen_ua = 0x7f0702ac;
        public static int dimen_ub = 0x7f0702e8;
        public static int dimen_v = 0x7f070017;
        public static int dimen_v0 = 0x7f070050;
        public static int dimen_v1 = 0x7f07008a;
        public static int dimen_v2 = 0x7f0700c3;
        public static int dimen_v3 = 0x7f0700fc;
        public static int dimen_v4 = 0x7f070135;
        public static int dimen_v5 = 0x7f07016f;
        public static int dimen_v6 = 0x7f0701a7;
        public static int dimen_v7 = 0x7f0701e0;
        public static int dimen_v8 = 0x7f07021a;
        public static int dimen_v9 = 0x7f070252;
        public static int dimen_va = 0x7f0702ae;
        public static int dimen_vb = 0x7f0702e9;
        /**
         * The bare lowercase run ends with dimen_z at 0x1c, and the bare uppercase run begins at
         * dimen_A = 0x1d. Numerically the two bare runs meet end to end, even though the uppercase
         * fields are declared first in the file.
         */
        public static int dimen_w = 0x7f070019;
        public static int dimen_w0 = 0x7f070051;
        public static int dimen_w1 = 0x7f07008b;
        public static int dimen_w2 = 0x7f0700c4;
        public static int dimen_w3 = 0x7f0700fd;
        public static int dimen_w4 = 0x7f070136;
        public static int dimen_w5 = 0x7f070170;
        public static int dimen_w6 = 0x7f0701a8;
        public static int dimen_w7 = 0x7f0701e1;
        public static int dimen_w8 = 0x7f07021b;
        public static int dimen_w9 = 0x7f070253;
        public static int dimen_wa = 0x7f0702b0;
        public static int dimen_wb = 0x7f0702ea;
        public static int dimen_x = 0x7f07001a;
        public static int dimen_x0 = 0x7f070052;
        public static int dimen_x1 = 0x7f07008c;
        public static int dimen_x2 = 0x7f0700c5;
        public static int dimen_x3 = 0x7f0700fe;
        public static int dimen_x4 = 0x7f070137;
        public static int dimen_x5 = 0x7f070171;
        public static int dimen_x6 = 0x7f0701a9;
        public static int dimen_x7 = 0x7f0701e2;
        public static int dimen_x8 = 0x7f07021c;
        public static int dimen_x9 = 0x7f070255;
        public static int dimen_xa = 0x7f0702b2;
        public static int dimen_xb = 0x7f0702eb;
        public static int dimen_y = 0x7f07001b;
        public static int dimen_y0 = 0x7f070053;
        public static int dimen_y1 = 0x7f07008d;
        public static int dimen_y2 = 0x7f0700c6;
        public static int dimen_y3 = 0x7f0700ff;
        public static int dimen_y4 = 0x7f070138;
        public static int dimen_y5 = 0x7f070172;
        public static int dimen_y6 = 0x7f0701ab;
        public static int dimen_y7 = 0x7f0701e3;
        public static int dimen_y8 = 0x7f07021d;
        public static int dimen_y9 = 0x7f070256;
        public static int dimen_ya = 0x7f0702b4;
        public static int dimen_yb = 0x7f0702ec;
        public static int dimen_z = 0x7f07001c;
        public static int dimen_z0 = 0x7f070055;
        public static int dimen_z1 = 0x7f07008e;
        public static int dimen_z2 = 0x7f0700c7;
        public static int dimen_z3 = 0x7f070101;
        public static int dimen_z4 = 0x7f070139;
        public static int dimen_z5 = 0x7f070173;
        public static int dimen_z6 = 0x7f0701ac;
        public static int dimen_z7 = 0x7f0701e4;
        public static int dimen_z8 = 0x7f07021e;
        public static int dimen_z9 = 0x7f070257;
        public static int dimen_za = 0x7f0702b6;
        /**
         * dimen_zb at 0x2ed ends the lowercase b-suffix run, which climbs by one from dimen_ab at
         * 0x2d4 (0x2ed - 0x2d4 = 25 steps for 26 letters). The uppercase b-suffix run dimen_Ab to
         * dimen_Jb follows directly at 0x2ee to 0x2f7. The last field declared is therefore not
         * the largest value, and code must not take the final field as the upper bound of the
         * range.
         */
        public static int dimen_zb = 0x7f0702ed;
    }
}

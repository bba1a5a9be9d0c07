/*
 * Gathers named int constants and named int arrays for the rest of the program, with no methods,
 * no instances and no call order to follow. The INDEX_ fields hold small numbers from 0 to 64, and
 * many of them share a value, so they work as plain numbers rather than unique keys. The IDS_
 * arrays hold larger ints. They are built once when the class is initialized and then shared by
 * every reader through the public static fields. Nothing in the class checks that an INDEX_ value
 * fits the length of any IDS_ array, so any pairing of the two is up to the code that reads them.
 */
package app.resourceids;

/**
 * Marked abstract and given no constructor of its own, so new ResourceIds() does not compile.
 * Every member is static and is reached through the class name, so no instance is needed to read
 * any of them.
 */
public abstract class ResourceIds {
    /**
     * Every INDEX_ field is a compile-time constant, so the compiler copies its number into each
     * class that reads it. A changed value here takes effect in other classes only once they are
     * compiled again. A stale build keeps the old number and reports no error.
     */
    public static final int INDEX_A0 = 16;
    public static final int INDEX_A1 = 10;
    public static final int INDEX_A2 = 1;
    public static final int INDEX_A3 = 9;
    /**
     * Holds 0, as do INDEX_C3, INDEX_C4, INDEX_D and many others below. Because these are
     * constants, two of them with the same value cannot both be case labels in one switch
     * statement: the compiler rejects the second as a duplicate label.
     */
    public static final int INDEX_A5 = 0;
    public static final int INDEX_A6 = 21;
    public static final int INDEX_A7 = 30;
    public static final int INDEX_B0 = 17;
    public static final int INDEX_B1 = 11;
    public static final int INDEX_B2 = 2;
    public static final int INDEX_B5 = 1;
    public static final int INDEX_B6 = 22;
    public static final int INDEX_B7 = 31;
    public static final int INDEX_C0 = 18;
    public static final int INDEX_C1 = 12;
    public static final int INDEX_C3 = 0;
    public static final int INDEX_C4 = 0;
    public static final int INDEX_C5 = 2;
    public static final int INDEX_C6 = 23;
    public static final int INDEX_C7 = 32;
    public static final int INDEX_D = 0;
    public static final int INDEX_D0 = 19;
    public static final int INDEX_D1 = 13;
    public static final int INDEX_D3 = 1;
    public static final int INDEX_D4 = 1;
    public static final int INDEX_D5 = 3;
    public static final int INDEX_D6 = 24;
    public static final int INDEX_D7 = 33;
    public static final int INDEX_E = 1;
    public static final int INDEX_E0 = 20;
    public static final int INDEX_E1 = 14;
    public static final int INDEX_E3 = 2;
    public static final int INDEX_E4 = 2;
    public static final int INDEX_E5 = 4;
    public static final int INDEX_E6 = 25;
    public static final int INDEX_E7 = 34;
    public static final int INDEX_F = 2;
    public static final int INDEX_F0 = 21;
    public static final int INDEX_F1 = 15;
    public static final int INDEX_F3 = 3;
    public static final int INDEX_F4 = 3;
    public static final int INDEX_F5 = 5;
    public static final int INDEX_F7 = 35;
    public static final int INDEX_G = 3;
    public static final int INDEX_G0 = 22;
    public static final int INDEX_G1 = 16;
    public static final int INDEX_G3 = 4;
    public static final int INDEX_G4 = 4;
    public static final int INDEX_G5 = 6;
    /**
     * Drops back to 0 right after INDEX_E6 holds 25, and no INDEX_F6 is declared. Within the names
     * ending in 6 the value does not grow with the letter, so look each one up rather than
     * counting along the alphabet.
     */
    public static final int INDEX_G6 = 0;
    public static final int INDEX_G7 = 36;
    public static final int INDEX_H = 4;
    public static final int INDEX_H0 = 23;
    public static final int INDEX_H1 = 17;
    public static final int INDEX_H3 = 5;
    public static final int INDEX_H4 = 5;
    public static final int INDEX_H5 = 7;
    public static final int INDEX_H6 = 1;
    public static final int INDEX_H7 = 37;
    public static final int INDEX_I = 5;
    public static final int INDEX_I0 = 24;
    public static final int INDEX_I1 = 18;
    public static final int INDEX_I3 = 6;
    public static final int INDEX_I4 = 6;
    public static final int INDEX_I5 = 8;
    public static final int INDEX_I6 = 2;
    public static final int INDEX_I7 = 38;
    public static final int INDEX_J = 6;
    public static final int INDEX_J0 = 25;
    public static final int INDEX_J1 = 19;
    public static final int INDEX_J3 = 7;
    public static final int INDEX_J4 = 7;
    public static final int INDEX_J5 = 9;
    public static final int INDEX_J6 = 3;
    public static final int INDEX_J7 = 39;
    public static final int INDEX_K0 = 26;
    public static final int INDEX_K3 = 8;
    public static final int INDEX_K4 = 8;
    public static final int INDEX_K6 = 4;
    public static final int INDEX_K7 = 40;
    public static final int INDEX_L0 = 27;
    /**
     * Is 0 although INDEX_J1 just above is 19. Among the names ending in 1, INDEX_A1 to INDEX_J1
     * take 10 to 19 and INDEX_q1 to INDEX_z1 take 0 to 9. Names between them, such as INDEX_M1,
     * INDEX_Z1, INDEX_a1 and INDEX_m1, reuse 0 and 1.
     */
    public static final int INDEX_L1 = 0;
    public static final int INDEX_L3 = 9;
    public static final int INDEX_L4 = 9;
    public static final int INDEX_L6 = 5;
    public static final int INDEX_L7 = 41;
    public static final int INDEX_M0 = 28;
    public static final int INDEX_M1 = 1;
    public static final int INDEX_M4 = 10;
    public static final int INDEX_M6 = 6;
    public static final int INDEX_M7 = 42;
    /**
     * Starts a new run at 0 although INDEX_J, the previous name with a bare letter, is 6. INDEX_P
     * then starts yet another run at 0 and climbs one by one to 10 at INDEX_Z.
     */
    public static final int INDEX_N = 0;
    public static final int INDEX_N0 = 29;
    /**
     * Falls back to 0 after INDEX_L3 reached 9, and the same happens again at INDEX_X3 and
     * INDEX_p3. Among the names ending in 3, equal values therefore belong to different constants:
     * INDEX_C3, INDEX_N3, INDEX_X3 and INDEX_p3 all hold 0.
     */
    public static final int INDEX_N3 = 0;
    public static final int INDEX_N6 = 7;
    public static final int INDEX_N7 = 43;
    public static final int INDEX_O0 = 30;
    public static final int INDEX_O3 = 1;
    public static final int INDEX_O5 = 0;
    public static final int INDEX_O6 = 8;
    public static final int INDEX_O7 = 44;
    public static final int INDEX_P = 0;
    public static final int INDEX_P0 = 31;
    public static final int INDEX_P3 = 2;
    public static final int INDEX_P4 = 0;
    public static final int INDEX_P5 = 1;
    public static final int INDEX_P6 = 9;
    public static final int INDEX_P7 = 45;
    public static final int INDEX_Q = 1;
    public static final int INDEX_Q0 = 32;
    public static final int INDEX_Q3 = 3;
    public static final int INDEX_Q4 = 1;
    public static final int INDEX_Q5 = 2;
    public static final int INDEX_Q6 = 10;
    public static final int INDEX_Q7 = 46;
    public static final int INDEX_R = 2;
    public static final int INDEX_R0 = 33;
    public static final int INDEX_R3 = 4;
    public static final int INDEX_R4 = 2;
    public static final int INDEX_R5 = 3;
    public static final int INDEX_R6 = 12;
    public static final int INDEX_R7 = 47;
    public static final int INDEX_S = 3;
    public static final int INDEX_S0 = 34;
    public static final int INDEX_S3 = 5;
    public static final int INDEX_S4 = 3;
    public static final int INDEX_S5 = 4;
    public static final int INDEX_S6 = 14;
    public static final int INDEX_S7 = 48;
    public static final int INDEX_T = 4;
    public static final int INDEX_T0 = 35;
    public static final int INDEX_T2 = 0;
    public static final int INDEX_T3 = 6;
    public static final int INDEX_T4 = 4;
    public static final int INDEX_T5 = 5;
    public static final int INDEX_T7 = 49;
    public static final int INDEX_U = 5;
    public static final int INDEX_U0 = 36;
    public static final int INDEX_U3 = 10;
    public static final int INDEX_U4 = 5;
    public static final int INDEX_U5 = 6;
    public static final int INDEX_U6 = 0;
    public static final int INDEX_U7 = 50;
    public static final int INDEX_V = 6;
    public static final int INDEX_V0 = 37;
    public static final int INDEX_V2 = 0;
    public static final int INDEX_V3 = 11;
    public static final int INDEX_V4 = 6;
    public static final int INDEX_V5 = 7;
    public static final int INDEX_V7 = 51;
    public static final int INDEX_W = 7;
    /**
     * Is 39, not the 38 that would follow INDEX_V0 at 37, so 38 is skipped among the names ending
     * in 0. Code that finds one INDEX_ value by adding 1 to its neighbour's value would reach the
     * wrong number here.
     */
    public static final int INDEX_W0 = 39;
    public static final int INDEX_W2 = 1;
    public static final int INDEX_W4 = 7;
    public static final int INDEX_W6 = 0;
    public static final int INDEX_W7 = 52;
    public static final int INDEX_X = 8;
    public static final int INDEX_X0 = 40;
    public static final int INDEX_X2 = 2;
    public static final int INDEX_X3 = 0;
    public static final int INDEX_X4 = 8;
    public static final int INDEX_X6 = 1;
    public static final int INDEX_X7 = 53;
    public static final int INDEX_Y = 9;
    public static final int INDEX_Y0 = 41;
    public static final int INDEX_Y2 = 3;
    public static final int INDEX_Y3 = 1;
    public static final int INDEX_Y4 = 9;
    public static final int INDEX_Y6 = 2;
    public static final int INDEX_Y7 = 54;
    public static final int INDEX_Z = 10;
    public static final int INDEX_Z1 = 0;
    public static final int INDEX_Z2 = 4;
    public static final int INDEX_Z4 = 10;
    public static final int INDEX_Z6 = 3;
    /**
     * Jumps from 54 at INDEX_Y7 to 57, skipping 55 and 56. The highest value of any INDEX_ field
     * is 64, at INDEX_g8, and none of them is negative.
     */
    public static final int INDEX_Z7 = 57;
    public static final int INDEX_a0 = 11;
    public static final int INDEX_a1 = 0;
    public static final int INDEX_a2 = 1;
    public static final int INDEX_a3 = 5;
    /**
     * From here on, the digit-4 values restart at 0 every few names: INDEX_d4, INDEX_g4, INDEX_k4
     * and INDEX_p4 are all 0. Once such a value is held in a variable, nothing tells which of
     * these constants it came from.
     */
    public static final int INDEX_a4 = 0;
    public static final int INDEX_a5 = 11;
    /**
     * Among the names ending in 7, the lower-case ones run from 4 at INDEX_a7 to 29 at INDEX_z7,
     * and the upper-case ones continue from 30 at INDEX_A7 to 57 at INDEX_Z7. The alphabetical
     * order of this file therefore does not follow the order of these values.
     */
    public static final int INDEX_a7 = 4;
    public static final int INDEX_a8 = 58;
    public static final int INDEX_b0 = 12;
    public static final int INDEX_b1 = 1;
    public static final int INDEX_b3 = 6;
    public static final int INDEX_b4 = 1;
    public static final int INDEX_b5 = 12;
    public static final int INDEX_b7 = 5;
    public static final int INDEX_b8 = 59;
    public static final int INDEX_c0 = 13;
    public static final int INDEX_c1 = 2;
    public static final int INDEX_c2 = 0;
    public static final int INDEX_c3 = 7;
    public static final int INDEX_c5 = 13;
    public static final int INDEX_c7 = 6;
    public static final int INDEX_c8 = 60;
    public static final int INDEX_d0 = 14;
    public static final int INDEX_d1 = 3;
    public static final int INDEX_d2 = 1;
    public static final int INDEX_d3 = 8;
    public static final int INDEX_d4 = 0;
    public static final int INDEX_d5 = 14;
    public static final int INDEX_d7 = 7;
    public static final int INDEX_d8 = 61;
    public static final int INDEX_e0 = 15;
    public static final int INDEX_e1 = 4;
    public static final int INDEX_e2 = 2;
    public static final int INDEX_e3 = 9;
    public static final int INDEX_e4 = 1;
    public static final int INDEX_e5 = 15;
    public static final int INDEX_e7 = 8;
    public static final int INDEX_e8 = 62;
    public static final int INDEX_f0 = 16;
    public static final int INDEX_f1 = 5;
    public static final int INDEX_f2 = 3;
    public static final int INDEX_f3 = 10;
    public static final int INDEX_f5 = 16;
    public static final int INDEX_f6 = 0;
    public static final int INDEX_f7 = 9;
    public static final int INDEX_f8 = 63;
    public static final int INDEX_g1 = 6;
    public static final int INDEX_g2 = 4;
    public static final int INDEX_g3 = 11;
    public static final int INDEX_g4 = 0;
    public static final int INDEX_g5 = 17;
    public static final int INDEX_g6 = 1;
    public static final int INDEX_g7 = 10;
    public static final int INDEX_g8 = 64;
    public static final int INDEX_h2 = 5;
    public static final int INDEX_h3 = 12;
    public static final int INDEX_h4 = 1;
    public static final int INDEX_h5 = 18;
    public static final int INDEX_h6 = 2;
    public static final int INDEX_h7 = 11;
    /**
     * Holds 3, the same value as INDEX_n0 further down, although INDEX_f0 before it is 16 and
     * INDEX_k0 after it is 0. A read of the number alone cannot tell which of the two names
     * supplied it.
     */
    public static final int INDEX_i0 = 3;
    public static final int INDEX_i2 = 6;
    public static final int INDEX_i3 = 13;
    public static final int INDEX_i4 = 2;
    public static final int INDEX_i5 = 19;
    public static final int INDEX_i6 = 3;
    public static final int INDEX_i7 = 12;
    /**
     * Is 0 although INDEX_g8 just above is 64. The names ending in 8 hold 58 to 64 for INDEX_a8 to
     * INDEX_g8, then 0 to 2 for INDEX_i8 to INDEX_k8.
     */
    public static final int INDEX_i8 = 0;
    public static final int INDEX_j1 = 0;
    public static final int INDEX_j2 = 7;
    public static final int INDEX_j3 = 14;
    public static final int INDEX_j5 = 20;
    public static final int INDEX_j6 = 4;
    public static final int INDEX_j7 = 13;
    public static final int INDEX_j8 = 1;
    public static final int INDEX_k0 = 0;
    public static final int INDEX_k1 = 1;
    public static final int INDEX_k2 = 8;
    public static final int INDEX_k3 = 15;
    public static final int INDEX_k4 = 0;
    public static final int INDEX_k6 = 5;
    public static final int INDEX_k7 = 14;
    public static final int INDEX_k8 = 2;
    public static final int INDEX_l = 0;
    public static final int INDEX_l0 = 1;
    public static final int INDEX_l2 = 9;
    public static final int INDEX_l3 = 16;
    public static final int INDEX_l4 = 1;
    public static final int INDEX_l6 = 6;
    public static final int INDEX_l7 = 15;
    public static final int INDEX_m = 1;
    public static final int INDEX_m0 = 2;
    public static final int INDEX_m1 = 0;
    public static final int INDEX_m2 = 10;
    public static final int INDEX_m3 = 19;
    public static final int INDEX_m4 = 2;
    public static final int INDEX_m6 = 7;
    public static final int INDEX_m7 = 16;
    public static final int INDEX_n = 2;
    public static final int INDEX_n0 = 3;
    public static final int INDEX_n1 = 1;
    public static final int INDEX_n2 = 11;
    public static final int INDEX_n3 = 20;
    public static final int INDEX_n6 = 8;
    public static final int INDEX_n7 = 17;
    public static final int INDEX_o = 3;
    public static final int INDEX_o0 = 4;
    public static final int INDEX_o1 = 2;
    public static final int INDEX_o2 = 12;
    public static final int INDEX_o6 = 9;
    public static final int INDEX_o7 = 18;
    public static final int INDEX_p = 4;
    public static final int INDEX_p0 = 5;
    /**
     * Is 15 although INDEX_o2 is 12, so 13 and 14 are skipped among the names ending in 2. Lower
     * in the same group, INDEX_s2, INDEX_u2 and INDEX_z2 restart at 0, just as INDEX_T2 and
     * INDEX_V2 did earlier.
     */
    public static final int INDEX_p2 = 15;
    public static final int INDEX_p3 = 0;
    public static final int INDEX_p4 = 0;
    public static final int INDEX_p6 = 10;
    public static final int INDEX_p7 = 19;
    public static final int INDEX_q = 5;
    public static final int INDEX_q0 = 6;
    public static final int INDEX_q1 = 0;
    public static final int INDEX_q2 = 16;
    public static final int INDEX_q3 = 1;
    public static final int INDEX_q4 = 1;
    public static final int INDEX_q5 = 0;
    public static final int INDEX_q6 = 11;
    public static final int INDEX_q7 = 20;
    public static final int INDEX_r = 6;
    public static final int INDEX_r0 = 7;
    public static final int INDEX_r1 = 1;
    public static final int INDEX_r3 = 2;
    public static final int INDEX_r4 = 2;
    public static final int INDEX_r6 = 12;
    public static final int INDEX_r7 = 21;
    public static final int INDEX_s = 7;
    public static final int INDEX_s0 = 8;
    public static final int INDEX_s1 = 2;
    public static final int INDEX_s2 = 0;
    public static final int INDEX_s6 = 13;
    public static final int INDEX_s7 = 22;
    public static final int INDEX_t0 = 9;
    public static final int INDEX_t1 = 3;
    public static final int INDEX_t3 = 1;
    public static final int INDEX_t6 = 14;
    public static final int INDEX_t7 = 23;
    public static final int INDEX_u0 = 10;
    public static final int INDEX_u1 = 4;
    public static final int INDEX_u2 = 0;
    public static final int INDEX_u3 = 2;
    public static final int INDEX_u6 = 15;
    public static final int INDEX_u7 = 24;
    public static final int INDEX_v = 0;
    public static final int INDEX_v0 = 11;
    public static final int INDEX_v1 = 5;
    public static final int INDEX_v2 = 1;
    public static final int INDEX_v3 = 3;
    public static final int INDEX_v5 = 0;
    public static final int INDEX_v6 = 16;
    public static final int INDEX_v7 = 25;
    public static final int INDEX_w = 1;
    public static final int INDEX_w0 = 12;
    public static final int INDEX_w1 = 6;
    public static final int INDEX_w3 = 4;
    public static final int INDEX_w6 = 17;
    public static final int INDEX_w7 = 26;
    public static final int INDEX_x0 = 13;
    public static final int INDEX_x1 = 7;
    public static final int INDEX_x3 = 6;
    public static final int INDEX_x5 = 0;
    public static final int INDEX_x6 = 18;
    public static final int INDEX_x7 = 27;
    public static final int INDEX_y0 = 14;
    public static final int INDEX_y1 = 8;
    public static final int INDEX_y3 = 7;
    public static final int INDEX_y6 = 19;
    public static final int INDEX_y7 = 28;
    public static final int INDEX_z0 = 15;
    public static final int INDEX_z1 = 9;
    public static final int INDEX_z2 = 0;
    public static final int INDEX_z3 = 8;
    public static final int INDEX_z6 = 20;
    public static final int INDEX_z7 = 29;
    /**
     * Unlike the INDEX_ fields, the IDS_ arrays are not compile-time constants. Each initializer
     * builds a new array when the class is initialized, and reading an INDEX_ field alone does not
     * cause that initialization. Because final fixes only the reference, an element written
     * through one reader is seen by every other. The values of IDS_a rise from first to last,
     * which is the order Arrays.binarySearch needs if it is used on them.
     */
    public static final int[] IDS_a = {2130968638, 2130968645, 2130968646, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968878, 2130968895, 2130968896, 2130968921, 2130969019, 2130969026, 2130969032, 2130969033, 2130969037, 2130969050, 2130969069, 2130969179, 2130969307, 2130969369, 2130969376, 2130969377, 2130969514, 2130969518, 2130969632, 2130969644};
    /**
     * Has a single element, so 0 is its only valid position. Reading position 2, for example,
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] IDS_b = {16842931};
    /**
     * Its one value, 16843071, also appears in IDS_h0, IDS_P1, IDS_Q1, IDS_S1, IDS_V6 and IDS_m8.
     * Each array holds its own copy of that int, so editing an element of one array leaves the
     * others unchanged.
     */
    public static final int[] IDS_c = {16843071};
    /**
     * Has length 0. A loop over it runs no times, and any indexed read throws
     * ArrayIndexOutOfBoundsException, position 0 included.
     */
    public static final int[] IDS_d = new int[0];
    /**
     * Five of its six values also appear in IDS_a; only 2130968777 does not. The shared values sit
     * at different positions in the two arrays. For example, 2130969019 is at position 3 here and
     * at position 13 in IDS_a, so a position valid for one array names a different value in the
     * other.
     */
    public static final int[] IDS_e = {2130968638, 2130968645, 2130968777, 2130969019, 2130969518, 2130969644};
    public static final int[] IDS_f = {2130968941, 2130969056};
    /**
     * Its one small value comes before the larger ones, and the whole array rises from 16842994 to
     * 2130969448. Keep that ascending order if an entry is added.
     */
    public static final int[] IDS_g = {16842994, 2130968714, 2130968716, 2130969168, 2130969169, 2130969303, 2130969446, 2130969448};
    /**
     * IDS_Y5 lists exactly the same six values in the same order, but each initializer creates its
     * own array. IDS_h == IDS_Y5 is therefore false, while Arrays.equals(IDS_h, IDS_Y5) is true,
     * and changing an element of one leaves the other as it was.
     */
    public static final int[] IDS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_i = {16842960, 16843161};
    public static final int[] IDS_j = {16843161, 16843849, 16843850, 16843851};
    public static final int[] IDS_k = {16842964, 16843919, 16844096, 2130968921, 2130968942, 2130969158, 2130969159, 2130969477};
    public static final int[] IDS_t = {2130969471, 2130969472, 2130969474, 2130969475};
    public static final int[] IDS_u = {2130969156, 2130969157};
    public static final int[] IDS_x = {16843033, 2130969462, 2130969630, 2130969631};
    public static final int[] IDS_y = {16843074, 2130969626, 2130969627, 2130969628};
    public static final int[] IDS_z = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] IDS_A = {16842804, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968904, 2130968905, 2130968906, 2130968907, 2130968909, 2130968910, 2130968911, 2130968912, 2130968975, 2130968998, 2130969007, 2130969092, 2130969161, 2130969582, 2130969610};
    /**
     * Its values ascend with gaps; for example, 2130968588 is followed directly by 2130968590. Its
     * length therefore cannot be worked out from its first and last values, and a value's position
     * cannot be found by subtracting the first value.
     */
    public static final int[] IDS_B = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968631, 2130968690, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968718, 2130968719, 2130968731, 2130968741, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968798, 2130968799, 2130968806, 2130968850, 2130968891, 2130968892, 2130968893, 2130968897, 2130968899, 2130968914, 2130968915, 2130968918, 2130968919, 2130968920, 2130969032, 2130969048, 2130969164, 2130969165, 2130969166, 2130969167, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969331, 2130969332, 2130969333, 2130969368, 2130969370, 2130969381, 2130969383, 2130969384, 2130969385, 2130969406, 2130969407, 2130969408, 2130969409, 2130969459, 2130969460, 2130969525, 2130969593, 2130969595, 2130969596, 2130969597, 2130969599, 2130969600, 2130969601, 2130969602, 2130969605, 2130969606, 2130969646, 2130969647, 2130969648, 2130969649, 2130969679, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697};
    public static final int[] IDS_C = {2130968639, 2130968649, 2130968652, 2130969034, 2130969213, 2130969313, 2130969677};
    public static final int[] IDS_K = {16843065, 2130969024, 2130969051, 2130969224, 2130969438, 2130969440, 2130969656, 2130969659, 2130969661};
    public static final int[] IDS_L = {2130968647, 2130968921, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130969027, 2130969324, 2130969326, 2130969327};
    public static final int[] IDS_M = {2130969064};
    public static final int[] IDS_O = {16843039, 16843840, 2130968647, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130969013, 2130969324, 2130969326, 2130969327, 2130969330, 2130969412, 2130969415};
    public static final int[] IDS_g0 = {2130968618};
    public static final int[] IDS_h0 = {16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968841, 2130968842, 2130968844, 2130968845, 2130968847};
    public static final int[] IDS_j0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968735, 2130968736, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968757, 2130968758, 2130968759, 2130968761, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968933, 2130969025, 2130969038, 2130969042, 2130969395, 2130969412, 2130969415, 2130969442, 2130969607, 2130969611};
    public static final int[] IDS_Z0 = {2130968734, 2130968753, 2130968754, 2130968755, 2130969410, 2130969449, 2130969450};
    public static final int[] IDS_h1 = {2130969052, 2130969054, 2130969055};
    public static final int[] IDS_i1 = {2130968766, 2130968769};
    public static final int[] IDS_l1 = {2130968767, 2130969204, 2130969411};
    public static final int[] IDS_p1 = {2130968781, 2130968782, 2130968848, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968953, 2130969009, 2130969216, 2130969401, 2130969403, 2130969478, 2130969632, 2130969634, 2130969635, 2130969645};
    public static final int[] IDS_K1 = {2130969100, 2130969101};
    public static final int[] IDS_N1 = {16843173, 16843551, 16844359, 2130968619, 2130969088};
    public static final int[] IDS_O1 = {16843015, 2130968712, 2130968720, 2130968721};
    /**
     * From 2130969102 to 2130969152 this array steps by one, except that 2130969144 is absent.
     * Past 2130969143, a value's position is one less than its difference from 2130969102 plus
     * that value's offset would suggest.
     */
    public static final int[] IDS_P1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968622, 2130968654, 2130968655, 2130968656, 2130968730, 2130968823, 2130968903, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969249, 2130969250, 2130969339, 2130969362, 2130969665, 2130969667, 2130969680};
    public static final int[] IDS_Q1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968654, 2130968655, 2130968656, 2130968730, 2130968820, 2130968823, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969094, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969155};
    public static final int[] IDS_R1 = {2130968833, 2130969366};
    /**
     * Repeats most of IDS_P1 but adds 16843189, 16843190 and 2130968890, and lacks 2130969680,
     * which ends IDS_P1. The first two additions come early, so the values after them sit two or
     * three positions further along than in IDS_P1. A position taken from one of these arrays is
     * therefore not valid for the other.
     */
    public static final int[] IDS_S1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968622, 2130968654, 2130968655, 2130968656, 2130968730, 2130968823, 2130968890, 2130968903, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969249, 2130969250, 2130969339, 2130969362, 2130969665, 2130969667};
    public static final int[] IDS_T1 = {2130969087, 2130969476};
    /**
     * Holds 2130969144, the value skipped in the long runs of IDS_P1, IDS_Q1, IDS_S1 and IDS_L2.
     * It begins with 16842931, which is also the only element of IDS_b and the first of IDS_N2.
     */
    public static final int[] IDS_U1 = {16842931, 2130969097, 2130969098, 2130969099, 2130969144, 2130969153, 2130969154};
    public static final int[] IDS_V1 = {2130968630, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968879, 2130968880};
    public static final int[] IDS_W1 = {2130968628, 2130968629, 2130968653, 2130968784, 2130968908, 2130969012, 2130969458, 2130969614};
    public static final int[] IDS_X1 = {2130968780, 2130968921, 2130968951, 2130969025, 2130969442, 2130969447};
    public static final int[] IDS_Y1 = {2130968670, 2130968671};
    public static final int[] IDS_b2 = {16842766, 2130968647, 2130968648, 2130968689, 2130968921, 2130968933, 2130968959, 2130968960, 2130969025, 2130969036, 2130969215, 2130969375, 2130969395, 2130969412, 2130969415, 2130969442, 2130969674};
    public static final int[] IDS_r2 = {2130968670};
    public static final int[] IDS_t2 = {2130969078, 2130969162};
    /**
     * Seven consecutive values from 2130968999 to 2130969005, so the element at position k is
     * 2130968999 plus k; for example, position 6 holds 2130969005. Inserting a value in the middle
     * would break that relation for every later position.
     */
    public static final int[] IDS_w2 = {2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005};
    public static final int[] IDS_x2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968996, 2130969006, 2130969007, 2130969008, 2130969672};
    public static final int[] IDS_y2 = {16843017, 16843264, 2130969010};
    public static final int[] IDS_C2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] IDS_D2 = {16843173, 16844052};
    public static final int[] IDS_E2 = {2130968621, 2130968706, 2130968849, 2130968869, 2130969322, 2130969396, 2130969397, 2130969399, 2130969682};
    public static final int[] IDS_F2 = {2130969324, 2130969326, 2130969327, 2130969330};
    public static final int[] IDS_G2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968871, 2130969011, 2130969249, 2130969251, 2130969665, 2130969667};
    public static final int[] IDS_H2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968871, 2130969011, 2130969249, 2130969251, 2130969665, 2130969667, 2130969684, 2130969685, 2130969686, 2130969687};
    public static final int[] IDS_I2 = {2130968871, 2130968903, 2130969011, 2130969085, 2130969251, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 2130969451, 2130969665};
    /**
     * Matches IDS_H2 except at its tail, where it has 2130969683 instead of 2130969687. The shared
     * values 2130969684 to 2130969686 therefore sit one position later here than in IDS_H2.
     */
    public static final int[] IDS_J2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968871, 2130969011, 2130969249, 2130969251, 2130969665, 2130969667, 2130969683, 2130969684, 2130969685, 2130969686};
    public static final int[] IDS_K2 = {2130969011, 2130969251, 2130969252, 2130969253, 2130969315, 2130969317, 2130969318, 2130969669, 2130969670, 2130969671};
    /**
     * Like IDS_P1, it runs from 2130969102 to 2130969152 without 2130969144, but it also leaves
     * out 2130969133, which IDS_P1 includes. From that value on, equal numbers sit one position
     * earlier here, relative to 2130969102, than they do in IDS_P1.
     */
    public static final int[] IDS_L2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968654, 2130968655, 2130968656, 2130968730, 2130968823, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969214, 2130969218, 2130969223, 2130969227};
    public static final int[] IDS_M2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968896, 2130968898, 2130969219, 2130969441};
    public static final int[] IDS_N2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] IDS_O2 = {2130969049, 2130969053};
    public static final int[] IDS_P2 = {16843436, 16843437};
    public static final int[] IDS_Q2 = {2130968640, 2130968641, 2130968642, 2130968643};
    public static final int[] IDS_R2 = {2130969181, 2130969182, 2130969183, 2130969184, 2130969185};
    public static final int[] IDS_S2 = {16843296};
    public static final int[] IDS_U2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968647, 2130968648, 2130968857, 2130968921, 2130969037, 2130969039, 2130969040, 2130969041, 2130969043, 2130969044, 2130969395, 2130969412, 2130969415, 2130969509, 2130969510};
    public static final int[] IDS_o3 = {2130968733, 2130969410, 2130969450};
    public static final int[] IDS_s3 = {16843277, 2130968881, 2130968882, 2130968883, 2130968884, 2130969312, 2130969382, 2130969698, 2130969699, 2130969700};
    public static final int[] IDS_B3 = {16843191, 16843192, 16843193, 16843194, 2130969061, 2130969071, 2130969072, 2130969079, 2130969080, 2130969084};
    public static final int[] IDS_M3 = {16843237, 2130968725, 2130968735, 2130968737, 2130968738, 2130968739, 2130969395, 2130969412, 2130969415, 2130969473, 2130969509, 2130969510};
    public static final int[] IDS_W3 = {2130968720, 2130969675};
    /**
     * Holds the same two values in the same order as IDS_W3, but it is a separate array object.
     * Its second value, 2130969675, is also the only element of IDS_c6.
     */
    public static final int[] IDS_Z3 = {2130968720, 2130969675};
    /**
     * This pair also occurs, adjacent and in this order, inside IDS_O, IDS_j0, IDS_b2, IDS_U2,
     * IDS_M3, IDS_O4, IDS_K5 and IDS_V6. None of those arrays starts with it, so its positions
     * here, 0 and 1, carry over to none of them.
     */
    public static final int[] IDS_c4 = {2130969412, 2130969415};
    public static final int[] IDS_f4 = {16843958, 16844159, 2130969161};
    public static final int[] IDS_j4 = {16842804, 16844159, 2130969161};
    public static final int[] IDS_n4 = {2130968768, 2130969086};
    public static final int[] IDS_o4 = {2130969306, 2130969515, 2130969633};
    public static final int[] IDS_s4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] IDS_t4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968620, 2130968834, 2130969043, 2130969044, 2130969314, 2130969439, 2130969651};
    public static final int[] IDS_u4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969374, 2130969512};
    public static final int[] IDS_v4 = {2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233};
    public static final int[] IDS_w4 = {2130968622, 2130968903, 2130969248, 2130969250, 2130969339, 2130969665};
    public static final int[] IDS_x4 = {2130969316, 2130969319};
    public static final int[] IDS_y4 = {2130968626, 2130968870, 2130969094, 2130969234, 2130969249, 2130969444};
    public static final int[] IDS_z4 = {2130968885, 2130969095};
    public static final int[] IDS_A4 = {2130969579, 2130969580, 2130969581};
    public static final int[] IDS_B4 = {2130968647, 2130968921, 2130969060, 2130969066, 2130969067, 2130969070, 2130969082, 2130969083, 2130969084, 2130969091, 2130969220};
    public static final int[] IDS_N4 = {2130969018, 2130969221};
    public static final int[] IDS_O4 = {16842964, 16842973, 16843039, 2130968921, 2130969018, 2130969060, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969081, 2130969084, 2130969220, 2130969412, 2130969415};
    public static final int[] IDS_k5 = {2130968765, 2130969578};
    public static final int[] IDS_l5 = {2130968900, 2130968901, 2130968902, 2130969160, 2130969210, 2130969217, 2130969254, 2130969310, 2130969320, 2130969652, 2130969653, 2130969654};
    public static final int[] IDS_m5 = {16843126, 16843465, 2130969321};
    public static final int[] IDS_n5 = {2130969470};
    public static final int[] IDS_o5 = {16842972, 16843551, 2130969133, 2130969249, 2130969680};
    public static final int[] IDS_p5 = {2130969204};
    public static final int[] IDS_r5 = {2130969225, 2130969676};
    public static final int[] IDS_s5 = {2130969323, 2130969329};
    public static final int[] IDS_t5 = {16842948, 16842987, 16842993, 2130968963, 2130968964, 2130968965, 2130968973, 2130968974, 2130969096, 2130969394, 2130969457, 2130969463};
    public static final int[] IDS_u5 = {2130969057};
    public static final int[] IDS_w5 = {2130968677};
    public static final int[] IDS_y5 = {16842970, 16843039, 16843296, 16843364, 2130968770, 2130968819, 2130968886, 2130969014, 2130969045, 2130969093, 2130969378, 2130969379, 2130969404, 2130969405, 2130969513, 2130969522, 2130969681};
    public static final int[] IDS_z5 = {2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862};
    /**
     * Holds 2130968841 to 2130968847 without a gap. IDS_h0 has the same range minus 2130968843 and
     * 2130968846, so the two arrays agree on these values but not on where they sit.
     */
    public static final int[] IDS_K5 = {2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130969412, 2130969415, 2130969509, 2130969510};
    public static final int[] IDS_L5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969015, 2130969016, 2130969089, 2130969090, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969623, 2130969624, 2130969625, 2130969629, 2130969656, 2130969657, 2130969658, 2130969660};
    public static final int[] IDS_M5 = {2130969453, 2130969454, 2130969455};
    public static final int[] IDS_N5 = {16843039, 2130968608, 2130968624, 2130968644, 2130968647, 2130968648, 2130968921, 2130969211};
    public static final int[] IDS_W5 = {16842930, 16843126, 16843131, 16843362, 2130969369};
    public static final int[] IDS_X5 = {16842960, 2130968824};
    public static final int[] IDS_Y5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its one value, 16843161, is also the second element of IDS_i and the first of IDS_j. Only
     * position 0 can be read here.
     */
    public static final int[] IDS_Z5 = {16843161};
    public static final int[] IDS_a6 = {2130968887};
    public static final int[] IDS_b6 = {16843044, 16843045, 16843074, 2130969445, 2130969461, 2130969523, 2130969524, 2130969526, 2130969620, 2130969621, 2130969622, 2130969655, 2130969662, 2130969663};
    public static final int[] IDS_c6 = {2130969675};
    public static final int[] IDS_d6 = {16842754, 16842994, 16843087};
    /**
     * Runs one by one from 2130969527 to 2130969549, skips 2130969550, and ends with 2130969551 to
     * 2130969553. Because of that gap, the value at position k equals 2130969527 plus k only for k
     * from 0 to 22; position 23 holds 2130969551, not 2130969550.
     */
    public static final int[] IDS_e6 = {2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969551, 2130969552, 2130969553};
    public static final int[] IDS_F6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968998, 2130969007, 2130969582, 2130969610};
    public static final int[] IDS_T6 = {2130969608};
    public static final int[] IDS_V6 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968943, 2130969020, 2130969021, 2130969022, 2130969023, 2130969028, 2130969029, 2130969030, 2130969031, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969363, 2130969364, 2130969365, 2130969371, 2130969372, 2130969373, 2130969412, 2130969415, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969519, 2130969520, 2130969521};
    public static final int[] IDS_h8 = {16842804, 2130968931, 2130968932};
    public static final int[] IDS_l8 = {16842927, 16843072, 2130968713, 2130968778, 2130968779, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130969179, 2130969180, 2130969212, 2130969220, 2130969304, 2130969305, 2130969369, 2130969514, 2130969516, 2130969517, 2130969632, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643};
    public static final int[] IDS_m8 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968647};
    /**
     * Has the same values as positions 1 to 11 of IDS_G2, which adds 16843551 in front of them. A
     * position p here therefore corresponds to p + 1 in IDS_G2; for example, 16843770 is at 9 here
     * and at 10 there.
     */
    public static final int[] IDS_n8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] IDS_o8 = {16842960, 2130968637, 2130968821, 2130968822, 2130968917, 2130969095, 2130969246, 2130969339, 2130969464, 2130969664, 2130969666};
    public static final int[] IDS_p8 = {2130968824, 2130969390, 2130969391, 2130969392, 2130969393};
    public static final int[] IDS_q8 = {16842752, 16842970, 2130969325, 2130969328, 2130969612};
    public static final int[] IDS_r8 = {16842964, 2130968647, 2130968648};
    /**
     * Its one value, 16842948, is also the first element of IDS_P1, IDS_Q1, IDS_S1, IDS_L2 and
     * IDS_t5, and it appears inside IDS_M2.
     */
    public static final int[] IDS_s8 = {16842948};
    /**
     * The last field of the class. Its three values rise from 16842960 to 16842995. The first of
     * them is also the only small value in IDS_X5 and the first element of IDS_o8.
     */
    public static final int[] IDS_t8 = {16842960, 16842994, 16842995};
}

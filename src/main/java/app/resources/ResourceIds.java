/*
 * Declares a fixed table of 346 int constants, INT_1 to INT_346, and 142 int arrays, ARRAY_1 to
 * ARRAY_142, that other code reads through the class name, since every member is static. There are
 * no methods, so no call order matters and nothing is computed at run time except building the
 * arrays. The int constants are compile-time constants that javac copies into each reading class.
 * Each array is created once, in declaration order, when the class is first initialized, and that
 * single instance is what every reader receives. Many values repeat across names and arrays, so a
 * value alone does not identify the name it came from.
 */
package app.resources;

/**
 * Integer constants of the app's resources.
 * - INT_* are plain integer values
 * - ARRAY_* are styleable attribute id arrays
 */
public final class ResourceIds {
    /**
     * Each INT_ field is a constant variable, so javac writes its literal, here 3, straight into
     * every class that reads it. A changed value reaches those classes only once they are
     * recompiled too, and a class compiled earlier keeps the old number.
     */
    public static final int INT_1 = 3;
    public static final int INT_2 = 9;
    /**
     * Values are not ordered by name: INT_1 through INT_7 read 3, 9, 33, 14, 1, 37 and 4. No code
     * can work out a value from a name's position, or reach the next name's value by adding one.
     */
    public static final int INT_3 = 33;
    public static final int INT_4 = 14;
    public static final int INT_5 = 1;
    public static final int INT_6 = 37;
    public static final int INT_7 = 4;
    public static final int INT_8 = 10;
    public static final int INT_9 = 34;
    /**
     * INT_10, INT_12 and INT_13 all hold 0, so == cannot tell them apart. javac also rejects a
     * switch that uses two of them as case labels, because the labels would be duplicates.
     */
    public static final int INT_10 = 0;
    public static final int INT_11 = 15;
    public static final int INT_12 = 0;
    public static final int INT_13 = 0;
    public static final int INT_14 = 2;
    /**
     * From INT_15 = 38 on, a rising run 38, 39, 40 and onward recurs every five to nine names
     * (INT_22 = 39, INT_29 = 40, INT_35 = 41). Each value is a literal of its own, so adding or
     * removing a constant shifts no other value.
     */
    public static final int INT_15 = 38;
    public static final int INT_16 = 5;
    public static final int INT_17 = 11;
    public static final int INT_18 = 35;
    public static final int INT_19 = 16;
    public static final int INT_20 = 1;
    /**
     * INT_21 repeats the value 3 of INT_1. Changing one of them leaves the other at 3, so code
     * that reads either name has to be checked on its own.
     */
    public static final int INT_21 = 3;
    public static final int INT_22 = 39;
    public static final int INT_23 = 6;
    public static final int INT_24 = 12;
    public static final int INT_25 = 36;
    public static final int INT_26 = 19;
    public static final int INT_27 = 2;
    public static final int INT_28 = 4;
    public static final int INT_29 = 40;
    public static final int INT_30 = 7;
    public static final int INT_31 = 13;
    public static final int INT_32 = 37;
    public static final int INT_33 = 20;
    public static final int INT_34 = 5;
    public static final int INT_35 = 41;
    public static final int INT_36 = 8;
    public static final int INT_37 = 14;
    public static final int INT_38 = 39;
    public static final int INT_39 = 21;
    /**
     * INT_40 is 0, like INT_10, INT_12, INT_13 and INT_46. A zero used as an index selects the
     * first element, which every array here has except the two empty ones, ARRAY_4 and ARRAY_14.
     */
    public static final int INT_40 = 0;
    public static final int INT_41 = 6;
    public static final int INT_42 = 42;
    public static final int INT_43 = 9;
    public static final int INT_44 = 15;
    public static final int INT_45 = 40;
    public static final int INT_46 = 0;
    public static final int INT_47 = 1;
    public static final int INT_48 = 7;
    public static final int INT_49 = 43;
    public static final int INT_50 = 10;
    public static final int INT_51 = 16;
    public static final int INT_52 = 41;
    public static final int INT_53 = 1;
    public static final int INT_54 = 0;
    public static final int INT_55 = 2;
    public static final int INT_56 = 0;
    public static final int INT_57 = 8;
    public static final int INT_58 = 44;
    public static final int INT_59 = 11;
    public static final int INT_60 = 17;
    public static final int INT_61 = 2;
    public static final int INT_62 = 1;
    public static final int INT_63 = 9;
    public static final int INT_64 = 45;
    public static final int INT_65 = 12;
    public static final int INT_66 = 18;
    public static final int INT_67 = 2;
    public static final int INT_68 = 10;
    public static final int INT_69 = 46;
    public static final int INT_70 = 13;
    public static final int INT_71 = 19;
    public static final int INT_72 = 3;
    public static final int INT_73 = 0;
    public static final int INT_74 = 12;
    public static final int INT_75 = 47;
    public static final int INT_76 = 14;
    public static final int INT_77 = 20;
    public static final int INT_78 = 0;
    public static final int INT_79 = 1;
    public static final int INT_80 = 0;
    public static final int INT_81 = 14;
    public static final int INT_82 = 48;
    public static final int INT_83 = 15;
    public static final int INT_84 = 21;
    public static final int INT_85 = 1;
    public static final int INT_86 = 1;
    public static final int INT_87 = 2;
    public static final int INT_88 = 1;
    public static final int INT_89 = 49;
    public static final int INT_90 = 16;
    public static final int INT_91 = 23;
    public static final int INT_92 = 2;
    public static final int INT_93 = 3;
    public static final int INT_94 = 2;
    public static final int INT_95 = 0;
    public static final int INT_96 = 50;
    public static final int INT_97 = 17;
    public static final int INT_98 = 0;
    public static final int INT_99 = 3;
    public static final int INT_100 = 4;
    public static final int INT_101 = 3;
    public static final int INT_102 = 51;
    public static final int INT_103 = 18;
    public static final int INT_104 = 1;
    public static final int INT_105 = 3;
    public static final int INT_106 = 4;
    public static final int INT_107 = 4;
    public static final int INT_108 = 0;
    public static final int INT_109 = 52;
    public static final int INT_110 = 19;
    public static final int INT_111 = 2;
    public static final int INT_112 = 4;
    public static final int INT_113 = 6;
    public static final int INT_114 = 5;
    public static final int INT_115 = 1;
    public static final int INT_116 = 53;
    public static final int INT_117 = 20;
    public static final int INT_118 = 5;
    public static final int INT_119 = 7;
    public static final int INT_120 = 6;
    public static final int INT_121 = 2;
    public static final int INT_122 = 54;
    public static final int INT_123 = 21;
    public static final int INT_124 = 8;
    public static final int INT_125 = 7;
    public static final int INT_126 = 3;
    public static final int INT_127 = 55;
    /**
     * INT_128 and INT_129 are neighbouring names that both hold 0, one more case where a value is
     * shared rather than unique.
     */
    public static final int INT_128 = 0;
    public static final int INT_129 = 0;
    public static final int INT_130 = 9;
    public static final int INT_131 = 8;
    public static final int INT_132 = 4;
    public static final int INT_133 = 56;
    public static final int INT_134 = 1;
    public static final int INT_135 = 1;
    public static final int INT_136 = 9;
    public static final int INT_137 = 5;
    public static final int INT_138 = 57;
    public static final int INT_139 = 0;
    public static final int INT_140 = 2;
    public static final int INT_141 = 0;
    public static final int INT_142 = 6;
    public static final int INT_143 = 58;
    public static final int INT_144 = 1;
    public static final int INT_145 = 3;
    public static final int INT_146 = 1;
    public static final int INT_147 = 7;
    public static final int INT_148 = 59;
    public static final int INT_149 = 2;
    public static final int INT_150 = 4;
    public static final int INT_151 = 2;
    public static final int INT_152 = 2;
    public static final int INT_153 = 8;
    /**
     * The rising run climbs one step at a time up to 59 at INT_148, then INT_154 jumps straight to
     * 62. The gap lies in the literals themselves; no computation produces it.
     */
    public static final int INT_154 = 62;
    public static final int INT_155 = 3;
    public static final int INT_156 = 5;
    public static final int INT_157 = 3;
    public static final int INT_158 = 3;
    public static final int INT_159 = 9;
    public static final int INT_160 = 63;
    public static final int INT_161 = 4;
    public static final int INT_162 = 6;
    public static final int INT_163 = 4;
    public static final int INT_164 = 0;
    public static final int INT_165 = 4;
    public static final int INT_166 = 10;
    public static final int INT_167 = 64;
    public static final int INT_168 = 5;
    public static final int INT_169 = 7;
    public static final int INT_170 = 5;
    public static final int INT_171 = 1;
    public static final int INT_172 = 5;
    public static final int INT_173 = 11;
    public static final int INT_174 = 65;
    public static final int INT_175 = 6;
    public static final int INT_176 = 8;
    public static final int INT_177 = 6;
    public static final int INT_178 = 2;
    public static final int INT_179 = 6;
    public static final int INT_180 = 12;
    public static final int INT_181 = 66;
    public static final int INT_182 = 7;
    public static final int INT_183 = 9;
    public static final int INT_184 = 7;
    public static final int INT_185 = 3;
    public static final int INT_186 = 13;
    public static final int INT_187 = 67;
    public static final int INT_188 = 8;
    public static final int INT_189 = 10;
    public static final int INT_190 = 8;
    public static final int INT_191 = 4;
    public static final int INT_192 = 14;
    public static final int INT_193 = 68;
    public static final int INT_194 = 9;
    public static final int INT_195 = 11;
    public static final int INT_196 = 9;
    public static final int INT_197 = 15;
    public static final int INT_198 = 69;
    public static final int INT_199 = 10;
    public static final int INT_200 = 12;
    /**
     * INT_201, INT_202 and INT_203 are three neighbouring names that all hold 0.
     */
    public static final int INT_201 = 0;
    public static final int INT_202 = 0;
    public static final int INT_203 = 0;
    public static final int INT_204 = 16;
    public static final int INT_205 = 70;
    public static final int INT_206 = 11;
    public static final int INT_207 = 13;
    public static final int INT_208 = 1;
    public static final int INT_209 = 1;
    public static final int INT_210 = 1;
    public static final int INT_211 = 17;
    /**
     * INT_212 = 71 is the largest INT_ value in the class. Used as an index, it stays in range
     * only for an array of at least 72 elements; a shorter array throws
     * ArrayIndexOutOfBoundsException at the read. For example, ARRAY_1 has 29 elements, so 71
     * fails there, while 28 is its last valid index.
     */
    public static final int INT_212 = 71;
    /**
     * After INT_212 the rising run ends. The remaining names up to INT_346 hold values from 0 to
     * 36 only.
     */
    public static final int INT_213 = 12;
    public static final int INT_214 = 14;
    public static final int INT_215 = 2;
    public static final int INT_216 = 0;
    public static final int INT_217 = 2;
    public static final int INT_218 = 2;
    public static final int INT_219 = 18;
    public static final int INT_220 = 13;
    public static final int INT_221 = 15;
    public static final int INT_222 = 0;
    public static final int INT_223 = 3;
    public static final int INT_224 = 1;
    public static final int INT_225 = 3;
    public static final int INT_226 = 3;
    public static final int INT_227 = 19;
    public static final int INT_228 = 0;
    public static final int INT_229 = 14;
    public static final int INT_230 = 16;
    public static final int INT_231 = 1;
    public static final int INT_232 = 4;
    public static final int INT_233 = 2;
    public static final int INT_234 = 4;
    public static final int INT_235 = 4;
    public static final int INT_236 = 20;
    public static final int INT_237 = 1;
    public static final int INT_238 = 15;
    public static final int INT_239 = 17;
    public static final int INT_240 = 5;
    public static final int INT_241 = 3;
    public static final int INT_242 = 5;
    public static final int INT_243 = 5;
    public static final int INT_244 = 21;
    public static final int INT_245 = 2;
    public static final int INT_246 = 16;
    public static final int INT_247 = 18;
    public static final int INT_248 = 0;
    public static final int INT_249 = 4;
    public static final int INT_250 = 6;
    public static final int INT_251 = 6;
    public static final int INT_252 = 22;
    public static final int INT_253 = 19;
    public static final int INT_254 = 1;
    public static final int INT_255 = 0;
    public static final int INT_256 = 6;
    public static final int INT_257 = 7;
    public static final int INT_258 = 7;
    public static final int INT_259 = 23;
    public static final int INT_260 = 0;
    public static final int INT_261 = 0;
    public static final int INT_262 = 20;
    public static final int INT_263 = 2;
    public static final int INT_264 = 1;
    public static final int INT_265 = 7;
    public static final int INT_266 = 8;
    public static final int INT_267 = 8;
    public static final int INT_268 = 24;
    public static final int INT_269 = 1;
    public static final int INT_270 = 1;
    public static final int INT_271 = 21;
    public static final int INT_272 = 3;
    public static final int INT_273 = 2;
    public static final int INT_274 = 8;
    public static final int INT_275 = 9;
    public static final int INT_276 = 9;
    public static final int INT_277 = 25;
    public static final int INT_278 = 2;
    public static final int INT_279 = 2;
    public static final int INT_280 = 22;
    public static final int INT_281 = 4;
    public static final int INT_282 = 3;
    public static final int INT_283 = 9;
    public static final int INT_284 = 10;
    public static final int INT_285 = 26;
    public static final int INT_286 = 23;
    public static final int INT_287 = 5;
    public static final int INT_288 = 4;
    public static final int INT_289 = 10;
    public static final int INT_290 = 11;
    public static final int INT_291 = 27;
    /**
     * INT_292 is 0 again. Zero is the most repeated value among the INT_ fields.
     */
    public static final int INT_292 = 0;
    public static final int INT_293 = 24;
    public static final int INT_294 = 6;
    public static final int INT_295 = 5;
    public static final int INT_296 = 12;
    public static final int INT_297 = 28;
    public static final int INT_298 = 1;
    public static final int INT_299 = 25;
    public static final int INT_300 = 7;
    public static final int INT_301 = 6;
    public static final int INT_302 = 13;
    public static final int INT_303 = 29;
    public static final int INT_304 = 2;
    public static final int INT_305 = 26;
    public static final int INT_306 = 8;
    public static final int INT_307 = 7;
    public static final int INT_308 = 30;
    public static final int INT_309 = 3;
    public static final int INT_310 = 27;
    public static final int INT_311 = 9;
    public static final int INT_312 = 8;
    public static final int INT_313 = 0;
    public static final int INT_314 = 31;
    public static final int INT_315 = 4;
    public static final int INT_316 = 28;
    public static final int INT_317 = 10;
    public static final int INT_318 = 9;
    public static final int INT_319 = 1;
    public static final int INT_320 = 32;
    public static final int INT_321 = 5;
    public static final int INT_322 = 29;
    public static final int INT_323 = 11;
    public static final int INT_324 = 10;
    public static final int INT_325 = 33;
    public static final int INT_326 = 0;
    public static final int INT_327 = 6;
    public static final int INT_328 = 30;
    public static final int INT_329 = 12;
    public static final int INT_330 = 11;
    public static final int INT_331 = 0;
    public static final int INT_332 = 34;
    public static final int INT_333 = 1;
    public static final int INT_334 = 7;
    public static final int INT_335 = 31;
    public static final int INT_336 = 15;
    public static final int INT_337 = 12;
    public static final int INT_338 = 1;
    public static final int INT_339 = 35;
    public static final int INT_340 = 2;
    public static final int INT_341 = 8;
    public static final int INT_342 = 32;
    public static final int INT_343 = 16;
    public static final int INT_344 = 13;
    public static final int INT_345 = 0;
    /**
     * INT_346 = 36 ends the constants. No INT_ value is negative, so none of them can cause a
     * negative-index error when used as an index.
     */
    public static final int INT_346 = 36;

    /**
     * Each ARRAY_ initializer runs once during class initialization, in the order written, and the
     * resulting object is the one every reader gets. final fixes only the reference, so an element
     * assigned through one reader is seen by all others. ARRAY_1 holds 29 values in ascending
     * order, with valid indexes 0 to 28.
     */
    public static final int[] ARRAY_1 = {2130968656, 2130968663, 2130968664, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968945, 2130968976, 2130968977, 2130969010, 2130969158, 2130969166, 2130969172, 2130969173, 2130969177, 2130969197, 2130969221, 2130969346, 2130969494, 2130969554, 2130969574, 2130969575, 2130969730, 2130969734, 2130969874, 2130969888};
    /**
     * ARRAY_2 has one element, so 0 is its only valid index. Its value 16842931 is also index 0 of
     * ARRAY_43, ARRAY_68 and ARRAY_101, but those are separate arrays with their own lengths.
     */
    public static final int[] ARRAY_2 = {16842931};
    /**
     * ARRAY_3's single value 16843071 is also index 0 of ARRAY_27, index 3 of ARRAY_132 and index
     * 4 of ARRAY_135. A value's index therefore depends on which array holds it.
     */
    public static final int[] ARRAY_3 = {16843071};
    /**
     * ARRAY_4 is empty. Its length is 0, a loop over it runs no times, and any index, even 0,
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ARRAY_4 = {};
    /**
     * Five of ARRAY_5's six values also appear in ARRAY_1, but at different positions: 2130969158
     * is index 3 here and index 13 in ARRAY_1. The sixth, 2130968816, is in ARRAY_5 but not in
     * ARRAY_1. An index taken from one array cannot be reused to read another.
     */
    public static final int[] ARRAY_5 = {2130968656, 2130968663, 2130968816, 2130969158, 2130969734, 2130969888};
    public static final int[] ARRAY_6 = {2130969043, 2130969203};
    /**
     * In arrays that mix both sizes of value, ascending order puts the smaller ones first. ARRAY_7
     * has 16842994 at index 0, and its seven other values, all above two billion, fill indexes 1
     * to 7.
     */
    public static final int[] ARRAY_7 = {16842994, 2130968729, 2130968732, 2130969335, 2130969336, 2130969489, 2130969667, 2130969675};
    /**
     * ARRAY_8 and ARRAY_123 hold the same six values in the same order but are two distinct
     * objects. == between them is false, Arrays.equals is true, and writing an element of one
     * leaves the other unchanged.
     */
    public static final int[] ARRAY_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is index 1 here, index 0 of ARRAY_10 and the only element of ARRAY_124.
     */
    public static final int[] ARRAY_9 = {16842960, 16843161};
    public static final int[] ARRAY_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * ARRAY_11 has nine values: three smaller ones at indexes 0 to 2, then six larger ones at
     * indexes 3 to 8.
     */
    public static final int[] ARRAY_11 = {16842964, 16843919, 16844096, 2130969010, 2130969044, 2130969324, 2130969325, 2130969326, 2130969720};
    /**
     * ARRAY_12 jumps from 2130969712 to 2130969716. Two of the skipped values, 2130969714 and
     * 2130969715, make up ARRAY_80 instead.
     */
    public static final int[] ARRAY_12 = {2130969711, 2130969712, 2130969716, 2130969717};
    /**
     * ARRAY_13 holds three consecutive values, 2130969320 to 2130969322, so here the index equals
     * the value minus 2130969320.
     */
    public static final int[] ARRAY_13 = {2130969320, 2130969321, 2130969322};
    /**
     * ARRAY_14 is empty like ARRAY_4, yet it is a separate zero-length object, so ARRAY_4 ==
     * ARRAY_14 is false.
     */
    public static final int[] ARRAY_14 = {};
    public static final int[] ARRAY_15 = {16843033, 2130969699, 2130969871, 2130969872};
    public static final int[] ARRAY_16 = {16843074, 2130969865, 2130969866, 2130969867};
    /**
     * ARRAY_17's seven values are all in the smaller range, ending at 16843667. Its first value,
     * 16842804, also begins ARRAY_18, ARRAY_29, ARRAY_86, ARRAY_113, ARRAY_114, ARRAY_133 and
     * ARRAY_135.
     */
    public static final int[] ARRAY_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * ARRAY_18 holds 22 values. Its last four, 2130969134, 2130969143, 2130969784 and 2130969839,
     * are also the last four of ARRAY_130, but there they sit at indexes 12 to 15 instead of 18 to
     * 21.
     */
    public static final int[] ARRAY_18 = {16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130969014, 2130969098, 2130969134, 2130969143, 2130969248, 2130969328, 2130969784, 2130969839};
    /**
     * ARRAY_19 opens with two smaller values, 16842839 and 16842926, and then climbs through the
     * larger ones to 2130969958. It has well over 72 elements, so any INT_ value can index it.
     */
    public static final int[] ARRAY_19 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968648, 2130968702, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968734, 2130968735, 2130968762, 2130968773, 2130968829, 2130968830, 2130968831, 2130968833, 2130968834, 2130968835, 2130968836, 2130968861, 2130968863, 2130968885, 2130968916, 2130968967, 2130968972, 2130968973, 2130968979, 2130968984, 2130969001, 2130969002, 2130969006, 2130969007, 2130969009, 2130969172, 2130969191, 2130969331, 2130969332, 2130969333, 2130969334, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969524, 2130969525, 2130969526, 2130969553, 2130969555, 2130969582, 2130969584, 2130969585, 2130969586, 2130969613, 2130969618, 2130969620, 2130969621, 2130969686, 2130969687, 2130969746, 2130969807, 2130969809, 2130969810, 2130969811, 2130969813, 2130969814, 2130969815, 2130969816, 2130969827, 2130969828, 2130969891, 2130969892, 2130969894, 2130969895, 2130969934, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958};
    /**
     * ARRAY_20 has 22 values, all large. Index 0 is 2130968657, and indexes 1 to 14 run through
     * 2130968667 to 2130968681 with only 2130968672 left out.
     */
    public static final int[] ARRAY_20 = {2130968657, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130969174, 2130969175, 2130969419, 2130969502, 2130969504, 2130969932, 2130969933};
    public static final int[] ARRAY_21 = {16843065, 2130969163, 2130969198, 2130969433, 2130969659, 2130969661, 2130969903, 2130969906, 2130969911};
    /**
     * ARRAY_22 holds 17 values. Indexes 3 to 9 are the consecutive run 2130969062 to 2130969068.
     */
    public static final int[] ARRAY_22 = {2130968621, 2130968665, 2130969010, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969167, 2130969427, 2130969493, 2130969517, 2130969519, 2130969520, 2130969596};
    public static final int[] ARRAY_23 = {16843072, 2130968891, 2130969215};
    public static final int[] ARRAY_24 = {16843039, 16843040, 16843840, 2130968665, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968694, 2130968695, 2130968696, 2130968697, 2130969151, 2130969368, 2130969369, 2130969370, 2130969517, 2130969519, 2130969520, 2130969523, 2130969625, 2130969633, 2130969658};
    public static final int[] ARRAY_25 = {2130968630};
    public static final int[] ARRAY_26 = {2130969581, 2130969656};
    /**
     * ARRAY_27 has 13 values. Its run from 2130968907 to 2130968913 lacks 2130968909 and
     * 2130968912, which ARRAY_116 does include, so the two arrays place these shared values at
     * different indexes.
     */
    public static final int[] ARRAY_27 = {16843071, 16843072, 2130968738, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968907, 2130968908, 2130968910, 2130968911, 2130968913};
    public static final int[] ARRAY_28 = {16843016, 2130968759, 2130968760, 2130968761};
    /**
     * ARRAY_29 begins with seven values in the smaller range, from 16842804 to 16843237, and the
     * larger ones start at index 7.
     */
    public static final int[] ARRAY_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968765, 2130968766, 2130968770, 2130968771, 2130968774, 2130968775, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968789, 2130968790, 2130968791, 2130968793, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130969028, 2130969164, 2130969178, 2130969183, 2130969599, 2130969625, 2130969633, 2130969663, 2130969829, 2130969844};
    /**
     * ARRAY_30's values 2130969622 and 2130969678 recur in ARRAY_75, where they are indexes 2 and
     * 3 instead of 4 and 6.
     */
    public static final int[] ARRAY_30 = {2130968764, 2130968785, 2130968786, 2130968787, 2130969622, 2130969676, 2130969678};
    public static final int[] ARRAY_31 = {2130969199, 2130969201, 2130969202};
    public static final int[] ARRAY_32 = {2130968805, 2130968808};
    /**
     * ARRAY_33 holds 2130969399 at index 1. ARRAY_107 holds the same value as its only element, at
     * index 0.
     */
    public static final int[] ARRAY_33 = {2130968806, 2130969399, 2130969623};
    public static final int[] ARRAY_34 = {2130968820, 2130968821, 2130968822, 2130968914, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969061, 2130969145, 2130969422, 2130969607, 2130969609, 2130969721, 2130969874, 2130969876, 2130969877, 2130969884, 2130969887, 2130969890};
    public static final int[] ARRAY_35 = {2130969258, 2130969259};
    /**
     * 16843173 is index 0 of ARRAY_36 and of ARRAY_58, but index 2 of ARRAY_98.
     */
    public static final int[] ARRAY_36 = {16843173, 16843551, 16844359, 2130968631, 2130969244};
    public static final int[] ARRAY_37 = {16843015, 2130968726, 2130968736, 2130968737};
    /**
     * ARRAY_38 and ARRAY_41 agree on their first 13 values, 16842948 to 16843072, and then part.
     * Index 13 is 16843551 in ARRAY_38 but 16843189 in ARRAY_41, because ARRAY_41 inserts 16843189
     * and 16843190 there. From that point the same index no longer reads the same value.
     */
    public static final int[] ARRAY_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968683, 2130968684, 2130968685, 2130968757, 2130968896, 2130968897, 2130968988, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969154, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969318, 2130969323, 2130969483, 2130969484, 2130969532, 2130969540, 2130969546, 2130969576, 2130969577, 2130969578, 2130969914, 2130969916, 2130969918, 2130969939};
    /**
     * ARRAY_39 shares its first value, 16842948, with ARRAY_38 and ARRAY_41, but differs already
     * at index 1, where it holds 16842965 instead of 16842960.
     */
    public static final int[] ARRAY_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968683, 2130968684, 2130968685, 2130968757, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968893, 2130968896, 2130968897, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969154, 2130969252, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969318, 2130969319, 2130969323};
    public static final int[] ARRAY_40 = {2130968899, 2130969545};
    /**
     * Compared with ARRAY_38, ARRAY_41 leaves out some values, such as 2130969278 and 2130969301,
     * and ends with 2130969918 instead of 2130969939.
     */
    public static final int[] ARRAY_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968683, 2130968684, 2130968685, 2130968757, 2130968892, 2130968896, 2130968897, 2130968965, 2130968988, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969154, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969302, 2130969303, 2130969304, 2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969318, 2130969323, 2130969483, 2130969484, 2130969532, 2130969540, 2130969546, 2130969578, 2130969916, 2130969918};
    public static final int[] ARRAY_42 = {2130969243, 2130969719};
    public static final int[] ARRAY_43 = {16842931, 2130969255, 2130969256, 2130969257, 2130969306, 2130969316, 2130969317};
    public static final int[] ARRAY_44 = {2130968646, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968946, 2130968947, 2130968948, 2130969429};
    public static final int[] ARRAY_45 = {2130968644, 2130968645, 2130968682, 2130968828, 2130968993, 2130969150, 2130969685, 2130969850};
    /**
     * ARRAY_46's single value 2130969010 appears in many other arrays, among them ARRAY_1 at index
     * 12, ARRAY_47 at index 1 and ARRAY_99 at index 1.
     */
    public static final int[] ARRAY_46 = {2130969010};
    public static final int[] ARRAY_47 = {2130968819, 2130969010, 2130969054, 2130969055, 2130969164, 2130969663, 2130969668};
    public static final int[] ARRAY_48 = {2130968686, 2130968687};
    /**
     * ARRAY_49 has 17 values. Its first, 16842766, also leads ARRAY_75, ARRAY_89, ARRAY_118 and
     * ARRAY_132, and it is index 1 of ARRAY_90.
     */
    public static final int[] ARRAY_49 = {16842766, 2130968665, 2130968666, 2130968701, 2130969010, 2130969028, 2130969069, 2130969070, 2130969164, 2130969176, 2130969421, 2130969572, 2130969599, 2130969625, 2130969633, 2130969663, 2130969927};
    /**
     * ARRAY_50 holds only the first element of ARRAY_48. Both begin with 2130968686, and ARRAY_48
     * adds 2130968687 at index 1.
     */
    public static final int[] ARRAY_50 = {2130968686};
    public static final int[] ARRAY_51 = {2130969232, 2130969329};
    /**
     * ARRAY_52 is seven consecutive values, 2130969135 to 2130969141. The next three, 2130969142
     * to 2130969144, occur in ARRAY_53 at indexes 6 to 8.
     */
    public static final int[] ARRAY_52 = {2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141};
    public static final int[] ARRAY_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969133, 2130969142, 2130969143, 2130969144, 2130969923};
    public static final int[] ARRAY_54 = {16843017, 16843264, 2130969147};
    public static final int[] ARRAY_55 = {16842755, 16842960, 16842961};
    /**
     * ARRAY_56 is ARRAY_55 without its middle value. Index 1 reads 16842960 in ARRAY_55 but
     * 16842961 here, and index 2 exists only in ARRAY_55.
     */
    public static final int[] ARRAY_56 = {16842755, 16842961};
    /**
     * ARRAY_57's twelve values all lie in the smaller range; none is above 16844051.
     */
    public static final int[] ARRAY_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ARRAY_58 = {16843173, 16844052};
    public static final int[] ARRAY_59 = {2130968633, 2130968698, 2130968720, 2130968915, 2130968936, 2130969192, 2130969193, 2130969194, 2130969195, 2130969515, 2130969601, 2130969602, 2130969604, 2130969941};
    /**
     * ARRAY_60's seven values are the same contiguous run that fills indexes 14 to 20 of ARRAY_24,
     * so index k here matches index k + 14 there. For example, 2130969517 is index 3 here and
     * index 17 in ARRAY_24.
     */
    public static final int[] ARRAY_60 = {2130969368, 2130969369, 2130969370, 2130969517, 2130969519, 2130969520, 2130969523};
    /**
     * ARRAY_61 holds 19 values. Its first ten are the consecutive run 16843551 to 16843560.
     */
    public static final int[] ARRAY_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968938, 2130969149, 2130969483, 2130969485, 2130969914, 2130969916, 2130969918};
    /**
     * ARRAY_62 and ARRAY_64 both have 21 values and match at indexes 0 to 15. From index 16 on,
     * each ARRAY_64 value is one lower: index 16 is 2130969943 here and 2130969942 there, and
     * index 20 is 2130969947 here and 2130969946 there.
     */
    public static final int[] ARRAY_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968938, 2130969149, 2130969483, 2130969485, 2130969916, 2130969918, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947};
    public static final int[] ARRAY_63 = {2130968938, 2130968988, 2130969149, 2130969241, 2130969485, 2130969532, 2130969534, 2130969535, 2130969536, 2130969537, 2130969679, 2130969916};
    /**
     * ARRAY_64's last five values, 2130969942 to 2130969946, are consecutive.
     */
    public static final int[] ARRAY_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968938, 2130969149, 2130969483, 2130969485, 2130969916, 2130969918, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946};
    public static final int[] ARRAY_65 = {2130969149, 2130969485, 2130969486, 2130969487, 2130969505, 2130969507, 2130969508, 2130969920, 2130969921, 2130969922, 2130969936, 2130969937, 2130969938};
    /**
     * ARRAY_66 ends with 2130969420, 2130969424, 2130969432 and 2130969436, none of which appears
     * in ARRAY_38, ARRAY_39 or ARRAY_41.
     */
    public static final int[] ARRAY_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968683, 2130968684, 2130968685, 2130968757, 2130968896, 2130968897, 2130969154, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969318, 2130969323, 2130969420, 2130969424, 2130969432, 2130969436};
    public static final int[] ARRAY_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968977, 2130968982, 2130969425, 2130969662};
    public static final int[] ARRAY_68 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ARRAY_69 = {2130969196, 2130969200};
    /**
     * ARRAY_70's two values, 16843436 and 16843437, are consecutive.
     */
    public static final int[] ARRAY_70 = {16843436, 16843437};
    /**
     * ARRAY_71 is the consecutive run 2130968658 to 2130968661, so each index is the value minus
     * 2130968658.
     */
    public static final int[] ARRAY_71 = {2130968658, 2130968659, 2130968660, 2130968661};
    /**
     * ARRAY_72 is the consecutive run 2130969371 to 2130969376, so each index is the value minus
     * 2130969371.
     */
    public static final int[] ARRAY_72 = {2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376};
    public static final int[] ARRAY_73 = {16843296, 16843916, 2130969671, 2130969672, 2130969673, 2130969674};
    /**
     * ARRAY_74 holds 22 values. Indexes 1 to 4 are 16843191 to 16843194, the same four values that
     * fill indexes 0 to 3 of ARRAY_77.
     */
    public static final int[] ARRAY_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968924, 2130969010, 2130969177, 2130969179, 2130969180, 2130969181, 2130969184, 2130969185, 2130969599, 2130969625, 2130969633, 2130969722, 2130969723, 2130969889};
    public static final int[] ARRAY_75 = {16842766, 2130968763, 2130969622, 2130969678};
    /**
     * Every literal fits a signed int. Large values such as 2130969965 here stay below
     * Integer.MAX_VALUE, 2147483647, so javac accepts them without an L suffix and they remain
     * positive.
     */
    public static final int[] ARRAY_76 = {16843277, 2130968951, 2130968952, 2130968953, 2130968954, 2130969500, 2130969583, 2130969963, 2130969964, 2130969965};
    public static final int[] ARRAY_77 = {16843191, 16843192, 16843193, 16843194, 2130969213, 2130969225, 2130969226, 2130969233, 2130969234, 2130969238};
    public static final int[] ARRAY_78 = {16843237, 2130968741, 2130968765, 2130968767, 2130968768, 2130968769, 2130968770, 2130969599, 2130969625, 2130969633, 2130969713, 2130969722, 2130969723};
    /**
     * ARRAY_79's 11 values contain both values of ARRAY_82, at indexes 5 and 10. They also contain
     * three of ARRAY_37's four values; 2130968737 is the one left out.
     */
    public static final int[] ARRAY_79 = {16843015, 2130968726, 2130968728, 2130968730, 2130968731, 2130968736, 2130968756, 2130968772, 2130969032, 2130969039, 2130969929};
    public static final int[] ARRAY_80 = {2130969714, 2130969715};
    public static final int[] ARRAY_81 = {2130968978, 2130968980, 2130968981, 2130968983, 2130969249};
    public static final int[] ARRAY_82 = {2130968736, 2130969929};
    /**
     * The pair 2130969625 and 2130969633 appears side by side in many arrays. Examples are indexes
     * 21 and 22 of ARRAY_24, and the last two slots of ARRAY_117 and ARRAY_120.
     */
    public static final int[] ARRAY_83 = {2130969625, 2130969633};
    public static final int[] ARRAY_84 = {2130969853, 2130969854, 2130969855, 2130969907, 2130969908, 2130969909};
    /**
     * ARRAY_85 and ARRAY_86 differ only at index 0, where one holds 16843958 and the other
     * 16842804. Indexes 1 and 2 hold the same two values in both.
     */
    public static final int[] ARRAY_85 = {16843958, 16844159, 2130969328};
    public static final int[] ARRAY_86 = {16842804, 16844159, 2130969328};
    public static final int[] ARRAY_87 = {2130968807, 2130969242};
    public static final int[] ARRAY_88 = {2130969347, 2130969349, 2130969493, 2130969731, 2130969875};
    public static final int[] ARRAY_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * ARRAY_90's 23 values put 13 smaller ones first and larger ones from index 13. It shares five
     * values with ARRAY_89 but lacks ARRAY_89's 16843232.
     */
    public static final int[] ARRAY_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632, 2130968900, 2130969184, 2130969185, 2130969503, 2130969660, 2130969897};
    /**
     * Indexes 1 to 6 of ARRAY_91 hold the consecutive run 16843052 to 16843057.
     */
    public static final int[] ARRAY_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969571, 2130969724};
    /**
     * ARRAY_92 is the consecutive run 2130969437 to 2130969442.
     */
    public static final int[] ARRAY_92 = {2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442};
    public static final int[] ARRAY_93 = {2130968635, 2130968638, 2130968988, 2130969482, 2130969484, 2130969532, 2130969576, 2130969577, 2130969578, 2130969916};
    public static final int[] ARRAY_94 = {2130969506, 2130969509};
    public static final int[] ARRAY_95 = {2130968641, 2130968937, 2130969252, 2130969443, 2130969483, 2130969664};
    public static final int[] ARRAY_96 = {2130968955, 2130969253};
    /**
     * ARRAY_97 is the consecutive run 2130969781 to 2130969783.
     */
    public static final int[] ARRAY_97 = {2130969781, 2130969782, 2130969783};
    public static final int[] ARRAY_98 = {16843093, 16843097, 16843173, 2130969367, 2130969625};
    public static final int[] ARRAY_99 = {2130968665, 2130969010, 2130969211, 2130969212, 2130969217, 2130969218, 2130969222, 2130969223, 2130969224, 2130969236, 2130969237, 2130969238, 2130969247, 2130969426};
    public static final int[] ARRAY_100 = {2130969157, 2130969220, 2130969428, 2130969517, 2130969523};
    public static final int[] ARRAY_101 = {16842931, 16842964, 16842973, 16843039, 2130968704, 2130968980, 2130968981, 2130968999, 2130969010, 2130969157, 2130969212, 2130969214, 2130969216, 2130969217, 2130969218, 2130969219, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969235, 2130969238, 2130969239, 2130969426, 2130969625, 2130969633, 2130969725, 2130969726, 2130969727, 2130969728, 2130969898};
    public static final int[] ARRAY_102 = {2130968804, 2130969779};
    /**
     * ARRAY_103 holds 19 values with consecutive runs at indexes 1 to 3 (2130968985 to
     * 2130968987), 11 to 15 (2130969694 to 2130969698) and 16 to 18 (2130969899 to 2130969901).
     */
    public static final int[] ARRAY_103 = {2130968647, 2130968985, 2130968986, 2130968987, 2130969327, 2130969416, 2130969423, 2130969488, 2130969498, 2130969511, 2130969600, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969899, 2130969900, 2130969901};
    public static final int[] ARRAY_104 = {16843126, 16843465, 2130969514};
    public static final int[] ARRAY_105 = {2130969710};
    public static final int[] ARRAY_106 = {16842972, 16843551, 2130969294, 2130969483, 2130969939};
    public static final int[] ARRAY_107 = {2130969399};
    public static final int[] ARRAY_108 = {2130969434, 2130969931};
    public static final int[] ARRAY_109 = {2130969516, 2130969522};
    public static final int[] ARRAY_110 = {16842948, 16842987, 16842993, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969254, 2130969598, 2130969684, 2130969700};
    /**
     * ARRAY_105, ARRAY_107, ARRAY_111 and ARRAY_112 each hold one value, so index 0 is the only
     * valid index in each.
     */
    public static final int[] ARRAY_111 = {2130969205};
    public static final int[] ARRAY_112 = {2130968693};
    public static final int[] ARRAY_113 = {16842804, 16843087, 16843088, 2130968956, 2130968959, 2130969010, 2130969146, 2130969165, 2130969493, 2130969722, 2130969723, 2130969873};
    public static final int[] ARRAY_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636, 2130968637, 2130968649, 2130968809, 2130968890, 2130968958, 2130969152, 2130969157, 2130969165, 2130969186, 2130969251, 2130969579, 2130969580, 2130969610, 2130969611, 2130969612, 2130969729, 2130969738, 2130969928, 2130969940};
    /**
     * ARRAY_115's ten values span 2130968919 to 2130968929 with 2130968924 skipped; that value
     * sits in ARRAY_74 instead. At indexes 0 to 4 the index is the value minus 2130968919, and at
     * indexes 5 to 9 it is one less than that difference.
     */
    public static final int[] ARRAY_115 = {2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929};
    public static final int[] ARRAY_116 = {2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969625, 2130969633, 2130969722, 2130969723};
    public static final int[] ARRAY_117 = {16843039, 16843040, 16843840, 2130968665, 2130968688, 2130968918, 2130969625, 2130969633};
    /**
     * ARRAY_118 holds 25 values. The first five are in the smaller range, starting with 16842766.
     */
    public static final int[] ARRAY_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969155, 2130969156, 2130969245, 2130969246, 2130969435, 2130969851, 2130969852, 2130969856, 2130969857, 2130969858, 2130969862, 2130969863, 2130969864, 2130969868, 2130969869, 2130969870, 2130969903, 2130969904, 2130969905, 2130969910};
    public static final int[] ARRAY_119 = {2130969681, 2130969682, 2130969683};
    public static final int[] ARRAY_120 = {16843039, 2130968613, 2130968639, 2130968662, 2130968665, 2130968666, 2130969010, 2130969417, 2130969625, 2130969633};
    public static final int[] ARRAY_121 = {16842930, 16843126, 16843131, 16843362, 2130969554};
    /**
     * ARRAY_122's second value, 2130968898, is index 0 of ARRAY_138.
     */
    public static final int[] ARRAY_122 = {16842960, 2130968898};
    public static final int[] ARRAY_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ARRAY_124 = {16843161};
    public static final int[] ARRAY_125 = {2130968960};
    /**
     * ARRAY_126 holds 14 values: three smaller ones, then eleven larger ones. Its index 2 value,
     * 16843074, is index 0 of ARRAY_16.
     */
    public static final int[] ARRAY_126 = {16843044, 16843045, 16843074, 2130969666, 2130969693, 2130969742, 2130969743, 2130969747, 2130969859, 2130969860, 2130969861, 2130969902, 2130969912, 2130969913};
    public static final int[] ARRAY_127 = {2130969929};
    /**
     * ARRAY_128's three values are all in the smaller range.
     */
    public static final int[] ARRAY_128 = {16842754, 16842994, 16843087};
    /**
     * ARRAY_129's 27 values span 2130969750 to 2130969778, 29 numbers less 2130969772 and
     * 2130969775. The value minus 2130969750 equals the index only up to index 21. At indexes 22
     * and 23 the difference is one more than the index, and from index 24 it is two more.
     */
    public static final int[] ARRAY_129 = {2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969773, 2130969774, 2130969776, 2130969777, 2130969778};
    /**
     * ARRAY_130 holds 16 values: twelve in the smaller range, then four larger ones at indexes 12
     * to 15.
     */
    public static final int[] ARRAY_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969134, 2130969143, 2130969784, 2130969839};
    public static final int[] ARRAY_131 = {2130969834};
    /**
     * ARRAY_132 begins with seven smaller values. Indexes 7 to 17 are the consecutive run
     * 2130968709 to 2130968719.
     */
    public static final int[] ARRAY_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969045, 2130969159, 2130969160, 2130969161, 2130969162, 2130969168, 2130969169, 2130969170, 2130969171, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969542, 2130969543, 2130969544, 2130969568, 2130969569, 2130969570, 2130969625, 2130969633, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969735, 2130969736, 2130969737};
    public static final int[] ARRAY_133 = {16842804, 2130969026, 2130969027};
    /**
     * ARRAY_134 has 30 values. Indexes 5 to 10 hold 2130968901 to 2130968906, which are indexes 3
     * to 8 of ARRAY_1.
     */
    public static final int[] ARRAY_134 = {16842927, 16843072, 2130968727, 2130968817, 2130968818, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130969346, 2130969348, 2130969418, 2130969426, 2130969491, 2130969492, 2130969554, 2130969730, 2130969732, 2130969733, 2130969874, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969885, 2130969886};
    public static final int[] ARRAY_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665};
    /**
     * ARRAY_136's first nine values are the consecutive run 16843552 to 16843560, followed by
     * 16843770, 16843840 and one larger value.
     */
    public static final int[] ARRAY_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969914};
    public static final int[] ARRAY_137 = {16842960, 2130968655, 2130968894, 2130968895, 2130969004, 2130969253, 2130969480, 2130969532, 2130969701, 2130969915, 2130969917};
    /**
     * ARRAY_138 holds 2130968898 at index 0, then the consecutive run 2130969592 to 2130969595 at
     * indexes 1 to 4.
     */
    public static final int[] ARRAY_138 = {2130968898, 2130969592, 2130969593, 2130969594, 2130969595};
    public static final int[] ARRAY_139 = {16842752, 16842970, 2130969518, 2130969521, 2130969849};
    /**
     * ARRAY_140's pair 2130968665 and 2130968666 also sits at indexes 1 and 2 of ARRAY_49 and at
     * indexes 6 and 7 of ARRAY_74. Its first value, 16842964, begins ARRAY_11 and ARRAY_74.
     */
    public static final int[] ARRAY_140 = {16842964, 2130968665, 2130968666};
    /**
     * ARRAY_141's only value, 16842948, is index 0 of ARRAY_38, ARRAY_39, ARRAY_41, ARRAY_66 and
     * ARRAY_110, and index 1 of ARRAY_67.
     */
    public static final int[] ARRAY_141 = {16842948};
    /**
     * ARRAY_142 is the last initializer, so class initialization is complete once it is built. Its
     * first value, 16842960, is also index 0 of ARRAY_9 and ARRAY_122 and index 1 of ARRAY_55.
     */
    public static final int[] ARRAY_142 = {16842960, 16842994, 16842995};
}

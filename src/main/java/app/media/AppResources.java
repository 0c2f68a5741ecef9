/*
 * Holds integer identifiers as public static int fields grouped into nested classes, plus a
 * Styleable class of int arrays and index fields. There are no methods, so other code reads the
 * fields directly. Several Styleable arrays repeat Attrs values as literals instead of referencing
 * the fields, so changing an Attrs value means updating every array that copies it. Because no
 * field is final, none is a compile-time constant: the values cannot be used as switch case
 * labels, and each read goes through the field at run time.
 */
package app.media;

/**
 * Final and holding only static nested classes; the identifiers are reached by qualified name,
 * such as AppResources.Layouts.layoutUpperA, not through an instance.
 */
public final class AppResources {
	
	/**
	 * Values ascend from attr0 to attr16. Every one except attr13 is copied as a literal into at
	 * least one Styleable array, marked there by a trailing comment naming the field.
	 */
	public static final class Attrs {
		
		public static int attr0 = 2130968629;
	
		public static int attr1 = 2130969154;
	
		public static int attr2 = 2130969156;
	
		public static int attr3 = 2130969157;
	
		public static int attr4 = 2130969159;
	
		public static int attr5 = 2130969160;
	
		public static int attr6 = 2130969161;
	
		public static int attr7 = 2130969162;
	
		public static int attr8 = 2130969163;
	
		public static int attr9 = 2130969164;
	
		public static int attr10 = 2130969165;
	
		public static int attr11 = 2130969166;
	
		public static int attr12 = 2130969343;
	
		public static int attr13 = 2130969595;
	
		public static int attr14 = 2130969710;
	
		public static int attr15 = 2130969797;
	
		public static int attr16 = 2130970085;
	}

	/**
	 * Two consecutive pairs: integer0 and integer1 differ by one, as do integer2 and integer3.
	 */
	public static final class Integers {
		
		public static int integer0 = 2131099675;
	
		public static int integer1 = 2131099676;
	
		public static int integer2 = 2131100498;
	
		public static int integer3 = 2131100499;
	}

	/**
	 * Two consecutive runs: dimen0 to dimen6 cover 2131166030 to 2131166036, and dimen7 to dimen21
	 * cover 2131167017 to 2131167031.
	 */
	public static final class Dimens {
		
		public static int dimen0 = 2131166030;
	
		public static int dimen1 = 2131166031;
	
		public static int dimen2 = 2131166032;
	
		public static int dimen3 = 2131166033;
	
		public static int dimen4 = 2131166034;
	
		public static int dimen5 = 2131166035;
	
		public static int dimen6 = 2131166036;
	
		public static int dimen7 = 2131167017;
	
		public static int dimen8 = 2131167018;
	
		public static int dimen9 = 2131167019;
	
		public static int dimen10 = 2131167020;
	
		public static int dimen11 = 2131167021;
	
		public static int dimen12 = 2131167022;
	
		public static int dimen13 = 2131167023;
	
		public static int dimen14 = 2131167024;
	
		public static int dimen15 = 2131167025;
	
		public static int dimen16 = 2131167026;
	
		public static int dimen17 = 2131167027;
	
		public static int dimen18 = 2131167028;
	
		public static int dimen19 = 2131167029;
	
		public static int dimen20 = 2131167030;
	
		public static int dimen21 = 2131167031;
	}

	/**
	 * Consecutive up to drawable7 at 2131231167; drawable8 then jumps to 2131231169, skipping one
	 * value, and the run continues to drawable11.
	 */
	public static final class Drawables {
		
		public static int drawable0 = 2131231160;
	
		public static int drawable1 = 2131231161;
	
		public static int drawable2 = 2131231162;
	
		public static int drawable3 = 2131231163;
	
		public static int drawable4 = 2131231164;
	
		public static int drawable5 = 2131231165;
	
		public static int drawable6 = 2131231166;
	
		public static int drawable7 = 2131231167;
	
		public static int drawable8 = 2131231169;
	
		public static int drawable9 = 2131231170;
	
		public static int drawable10 = 2131231171;
	
		public static int drawable11 = 2131231172;
	}

	/**
	 * Declaration order differs from numeric order. layoutLowerA to layoutLowerZ run from
	 * 2131427349 to 2131427374, and layoutUpperA to layoutUpperG continue at 2131427375 to
	 * 2131427381. The layoutLower…0 fields lie higher, from 2131428010 upward, and layoutLowerV to
	 * layoutLowerZ have no 0 counterpart.
	 */
	public static final class Layouts {
		
		public static int layoutUpperA = 2131427375;
	
		public static int layoutUpperB = 2131427376;
	
		public static int layoutUpperC = 2131427377;
	
		public static int layoutUpperD = 2131427378;
	
		public static int layoutUpperE = 2131427379;
	
		public static int layoutUpperF = 2131427380;
	
		public static int layoutUpperG = 2131427381;
	
		public static int layoutUpperH = 2131427394;
	
		public static int layoutUpperI = 2131427396;
	
		public static int layoutUpperJ = 2131427400;
	
		public static int layoutUpperK = 2131427406;
	
		public static int layoutUpperL = 2131427407;
	
		public static int layoutUpperM = 2131427427;
	
		public static int layoutUpperN = 2131427447;
	
		public static int layoutUpperO = 2131427528;
	
		public static int layoutUpperP = 2131427597;
	
		public static int layoutUpperQ = 2131427718;
	
		public static int layoutUpperR = 2131427786;
	
		public static int layoutUpperS = 2131427787;
	
		public static int layoutUpperT = 2131427824;
	
		public static int layoutUpperU = 2131427834;
	
		public static int layoutUpperV = 2131427878;
	
		public static int layoutUpperW = 2131427879;
	
		public static int layoutUpperX = 2131428004;
	
		public static int layoutUpperY = 2131428008;
	
		public static int layoutUpperZ = 2131428009;
	
		public static int layoutLowerA = 2131427349;
	
		public static int layoutLowerA0 = 2131428010;
	
		public static int layoutLowerB = 2131427350;
	
		public static int layoutLowerB0 = 2131428109;
	
		public static int layoutLowerC = 2131427351;
	
		public static int layoutLowerC0 = 2131428110;
	
		public static int layoutLowerD = 2131427352;
	
		public static int layoutLowerD0 = 2131428197;
	
		public static int layoutLowerE = 2131427353;
	
		public static int layoutLowerE0 = 2131428198;
	
		public static int layoutLowerF = 2131427354;
	
		public static int layoutLowerF0 = 2131428199;
	
		public static int layoutLowerG = 2131427355;
	
		public static int layoutLowerG0 = 2131428200;
	
		public static int layoutLowerH = 2131427356;
	
		public static int layoutLowerH0 = 2131428202;
	
		public static int layoutLowerI = 2131427357;
	
		public static int layoutLowerI0 = 2131428203;
	
		public static int layoutLowerJ = 2131427358;
	
		public static int layoutLowerJ0 = 2131428204;
	
		public static int layoutLowerK = 2131427359;
	
		public static int layoutLowerK0 = 2131428205;
	
		public static int layoutLowerL = 2131427360;
	
		public static int layoutLowerL0 = 2131428206;
	
		public static int layoutLowerM = 2131427361;
	
		public static int layoutLowerM0 = 2131428208;
	
		public static int layoutLowerN = 2131427362;
	
		public static int layoutLowerN0 = 2131428209;
	
		public static int layoutLowerO = 2131427363;
	
		public static int layoutLowerO0 = 2131428210;
	
		public static int layoutLowerP = 2131427364;
	
		public static int layoutLowerP0 = 2131428211;
	
		public static int layoutLowerQ = 2131427365;
	
		public static int layoutLowerQ0 = 2131428212;
	
		public static int layoutLowerR = 2131427366;
	
		public static int layoutLowerR0 = 2131428213;
	
		public static int layoutLowerS = 2131427367;
	
		public static int layoutLowerS0 = 2131428231;
	
		public static int layoutLowerT = 2131427368;
	
		public static int layoutLowerT0 = 2131428233;
	
		public static int layoutLowerU = 2131427369;
	
		public static int layoutLowerU0 = 2131428364;
	
		public static int layoutLowerV = 2131427370;
	
		public static int layoutLowerW = 2131427371;
	
		public static int layoutLowerX = 2131427372;
	
		public static int layoutLowerY = 2131427373;
	
		public static int layoutLowerZ = 2131427374;
	}

	public static final class Raws {
		
		public static int raw0 = 2131492970;
	}

	/**
	 * color1 and color2, color3 and color4, and color5 and color6 are consecutive pairs; color0
	 * stands alone.
	 */
	public static final class Colors {
		
		public static int color0 = 2131623985;
	
		public static int color1 = 2131624144;
	
		public static int color2 = 2131624145;
	
		public static int color3 = 2131624152;
	
		public static int color4 = 2131624153;
	
		public static int color5 = 2131624157;
	
		public static int color6 = 2131624158;
	}

	/**
	 * string0 to string8 are consecutive, 2131951702 to 2131951710; string9 is separate.
	 */
	public static final class Strings {
		
		public static int string0 = 2131951702;
	
		public static int string1 = 2131951703;
	
		public static int string2 = 2131951704;
	
		public static int string3 = 2131951705;
	
		public static int string4 = 2131951706;
	
		public static int string5 = 2131951707;
	
		public static int string6 = 2131951708;
	
		public static int string7 = 2131951709;
	
		public static int string8 = 2131951710;
	
		public static int string9 = 2131952029;
	}

	public static final class Styles {
		
		public static int style0 = 2132017640;
	
		public static int style1 = 2132017641;
	
		public static int style2 = 2132017643;
	
		public static int style3 = 2132017646;
	
		public static int style4 = 2132017648;
	
		public static int style5 = 2132018048;
	
		public static int style6 = 2132018049;
	}

	/**
	 * Six arrays, each in ascending numeric order, interleaved with index fields. An index field
	 * without an initializer holds 0 by Java's default, which is how the runs below start at zero.
	 */
	public static final class Styleable {
		/**
		 * Both entries equal attr14 and attr15 but are written as literals, so reassigning those
		 * Attrs fields at run time leaves this array unchanged.
		 */
		public static int[] styleableAttrsA = {
			2130969710, // attr14
			2130969797 // attr15
		};

		public static int styleableIndexA = 7;
	
		public static int styleableIndexB = 8;
	
		public static int styleableIndexC = 9;
	
		/**
		 * The three smaller literals have no Attrs field; attr0 and attr12 follow them, keeping
		 * the order ascending.
		 */
		public static int[] styleableAttrsD = {
			16843173, 16843551, 16844359, 
			2130968629, // attr0
			2130969343 // attr12
		};

		/**
		 * Holds 0, and with styleableIndexF to styleableIndexP forms the run 0 through 11.
		 */
		public static int styleableIndexUpperE;
	
		public static int styleableIndexF = 1;
	
		public static int styleableIndexG = 2;
	
		public static int styleableIndexH = 3;
	
		public static int styleableIndexI = 4;
	
		public static int styleableIndexJ = 5;
	
		public static int styleableIndexK = 6;
	
		public static int styleableIndexL = 7;
	
		public static int styleableIndexM = 8;
	
		public static int styleableIndexN = 9;
	
		public static int styleableIndexO = 10;
	
		public static int styleableIndexP = 11;
	
		/**
		 * No initializer, so it holds 0.
		 */
		public static int styleableIndexUpperR;
	
		/**
		 * Ten entries: five smaller literals with no Attrs field, then attr1, attr9, attr10,
		 * attr11 and attr16, in ascending order.
		 */
		public static int[] styleableAttrsS = {
			16844082, 16844083, 16844095, 16844143, 
			16844144, 
			2130969154, // attr1
			2130969164, // attr9
			2130969165, // attr10
			2130969166, // attr11
			2130970085 // attr16
		};

		public static int styleableIndexS = 1;
	
		/**
		 * Holds 0, paired with styleableIndexLowerC at 1.
		 */
		public static int styleableIndexLowerB;
	
		public static int styleableIndexLowerC = 1;
	
		/**
		 * Twelve literals, none of them copied from Attrs.
		 */
		public static int[] styleableAttrsUpperD = {
			16843165, 16843166, 16843169, 16843170, 
			16843171, 16843172, 16843265, 16843275, 
			16844048, 16844049, 16844050, 16844051
		};

		/**
		 * Holds 0, starting the run 0 through 4 that ends at styleableIndexLowerI.
		 */
		public static int styleableIndexLowerE;
	
		public static int styleableIndexLowerF = 1;
	
		public static int styleableIndexLowerG = 2;
	
		public static int styleableIndexLowerH = 3;
	
		public static int styleableIndexLowerI = 4;
	
		/**
		 * Eight entries: attr2 to attr8 plus 2130969158, which matches no Attrs field and sits
		 * between attr3 and attr4 so the order stays ascending.
		 */
		public static int[] styleableAttrsJ = {
			2130969156, // attr2
			2130969157, // attr3
			2130969158,
			2130969159, // attr4
			2130969160, // attr5
			2130969161, // attr6
			2130969162, // attr7
			2130969163 // attr8
		};

		/**
		 * Holds 0, starting the run 0 through 7 that ends at styleableIndexLowerR.
		 */
		public static int styleableIndexLowerK;
	
		public static int styleableIndexLowerL = 1;
	
		public static int styleableIndexLowerM = 2;
	
		public static int styleableIndexLowerN = 3;
	
		public static int styleableIndexLowerO = 4;
	
		public static int styleableIndexLowerP = 5;
	
		public static int styleableIndexLowerQ = 6;
	
		public static int styleableIndexLowerR = 7;
	
		/**
		 * Holds 0. With styleableIndexLowerU to styleableIndexLowerZ, which are declared after the
		 * next array, it forms the run 0 through 6.
		 */
		public static int styleableIndexLowerT;
	
		/**
		 * Two literals in ascending order, neither matching an Attrs field.
		 */
		public static int[] styleableAttrsUpperQ = {
			16843173, 
			16844052
		};

		public static int styleableIndexLowerU = 1;
	
		public static int styleableIndexLowerV = 2;
	
		public static int styleableIndexLowerW = 3;
	
		public static int styleableIndexLowerX = 4;
	
		public static int styleableIndexLowerY = 5;
	
		public static int styleableIndexLowerZ = 6;
	}
}

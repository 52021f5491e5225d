/*
 * Hard-coded lookup of region names: getProvinces returns 34 names in a fixed order, and getCities
 * maps one of those names to its list of cities. Both build a new raw ArrayList of Strings on each
 * call, so a caller may change its copy without affecting later calls. getCities compares with
 * equals, so the argument must match a province name exactly; any other string, such as one with
 * an added suffix, returns an empty list.
 */
package com.app.util;

import java.util.ArrayList;

public class Regions
{
	/**
	 * Order is fixed by the add calls; the first six entries are exactly those for which getCities
	 * returns an empty list.
	 */
	public static ArrayList getProvinces()
	{
		// Raw list, so callers must cast each element to String.
		ArrayList provs = new ArrayList();
		provs.add("北京");
		provs.add("天津");
		provs.add("上海");
		provs.add("重庆");
		provs.add("香港");
		provs.add("澳门");
		provs.add("台湾");
		provs.add("河北");
		provs.add("浙江");
		provs.add("江苏");
		provs.add("甘肃");
		provs.add("广东");
		provs.add("广西");
		provs.add("贵州");
		provs.add("安徽");
		provs.add("海南");
		provs.add("河南");
		provs.add("湖北");
		provs.add("湖南");
		provs.add("黑龙江");
		provs.add("吉林");
		provs.add("江西");
		provs.add("福建");
		provs.add("辽宁");
		provs.add("内蒙古");
		provs.add("宁夏");
		provs.add("青海");
		provs.add("山东");
		provs.add("陕西");
		provs.add("山西");
		provs.add("四川");
		provs.add("西藏");
		provs.add("新疆");
		provs.add("云南");
		return provs;
	}

	/**
	 * A null prov throws at the first equals call, since it is the receiver.
	 */
	public static ArrayList getCities(String prov)
	{
		// Stays empty unless a branch below fills it, which is also the result for an unknown
		// name.
		ArrayList cities = new ArrayList();
		
		// These six share one empty branch, so their result cannot be told apart from an
		// unrecognised name.
		if (prov.equals("北京") ||
				prov.equals("天津") ||
				prov.equals("上海") ||
				prov.equals("重庆") ||
				prov.equals("香港") ||
				prov.equals("澳门"))
		{
			// these regions have no city list
		}
		
		else if (prov.equals("台湾"))
		{
			// Two entries for this name.
			cities.add("台北");
			cities.add("高雄");
		}
		else if (prov.equals("河北"))
		{
			// 12 entries; getCities("河北").get(0) is 石家庄.
			cities.add("石家庄");
			cities.add("承德");
			cities.add("秦皇岛");
			cities.add("保定");
			cities.add("唐山");
			cities.add("邯郸");
			cities.add("邢台");
			cities.add("张家口");
			cities.add("沧州");
			cities.add("廊坊");
			cities.add("衡水");
			cities.add("任丘");
		}
		else if (prov.equals("浙江"))
		{
			// 11 entries, starting with 杭州.
			cities.add("杭州");
			cities.add("宁波");
			cities.add("温州");
			cities.add("嘉兴");
			cities.add("湖州");
			cities.add("绍兴");
			cities.add("舟山");
			cities.add("衢州");
			cities.add("金华");
			cities.add("台州");
			cities.add("丽水");
		}
		else if (prov.equals("江苏"))
		{
			// 13 entries, starting with 南京.
			cities.add("南京");
			cities.add("苏州");
			cities.add("无锡");
			cities.add("扬州");
			cities.add("徐州");
			cities.add("常州");
			cities.add("南通");
			cities.add("连云港");
			cities.add("淮安");
			cities.add("盐城");
			cities.add("镇江");
			cities.add("泰州");
			cities.add("宿迁");
		}
		else if (prov.equals("甘肃"))
		{
			// 12 entries, starting with 兰州.
			cities.add("兰州");
			cities.add("白银");
			cities.add("天水");
			cities.add("嘉峪关");
			cities.add("酒泉");
			cities.add("武威");
			cities.add("张掖");
			cities.add("平凉");
			cities.add("庆阳");
			cities.add("定西");
			cities.add("甘南");
			cities.add("临夏");
		}
		else if (prov.equals("广东"))
		{
			// 21 entries, the same count as the 海南 branch, starting with 广州.
			cities.add("广州");
			cities.add("深圳");
			cities.add("汕头");
			cities.add("珠海");
			cities.add("湛江");
			cities.add("佛山");
			cities.add("梅州");
			cities.add("肇庆");
			cities.add("阳江");
			cities.add("韶关");
			cities.add("江门");
			cities.add("茂名");
			cities.add("惠州");
			cities.add("汕尾");
			cities.add("河源");
			cities.add("清远");
			cities.add("东莞");
			cities.add("中山");
			cities.add("潮州");
			cities.add("揭阳");
			cities.add("云浮");
		}
		else if (prov.equals("广西"))
		{
			// 14 entries, starting with 南宁.
			cities.add("南宁");
			cities.add("桂林");
			cities.add("北海");
			cities.add("柳州");
			cities.add("防城港");
			cities.add("钦州");
			cities.add("贵港");
			cities.add("玉林");
			cities.add("白色");
			cities.add("贺州");
			cities.add("河池");
			cities.add("来宾");
			cities.add("崇左");
			cities.add("梧州");
		}
		else if (prov.equals("贵州"))
		{
			// 6 entries, starting with 贵阳.
			cities.add("贵阳");
			cities.add("六盘水");
			cities.add("遵义");
			cities.add("安顺");
			cities.add("铜仁");
			cities.add("毕节");
		}
		else if (prov.equals("安徽"))
		{
			// 18 entries, starting with 合肥.
			cities.add("合肥");
			cities.add("黄山");
			cities.add("九华山");
			cities.add("芜湖");
			cities.add("蚌埠");
			cities.add("淮南");
			cities.add("马鞍山");
			cities.add("淮北");
			cities.add("铜陵");
			cities.add("安庆");
			cities.add("滁州");
			cities.add("阜阳");
			cities.add("宿州");
			cities.add("巢湖");
			cities.add("毫州");
			cities.add("池州");
			cities.add("宣城");
			cities.add("六安");
		}
		else if (prov.equals("海南"))
		{
			// 21 entries, starting with 海口.
			cities.add("海口");
			cities.add("三亚");
			cities.add("琼州");
			cities.add("儋州");
			cities.add("文昌");
			cities.add("万宁");
			cities.add("东方");
			cities.add("澄迈");
			cities.add("定安");
			cities.add("屯昌");
			cities.add("临高");
			cities.add("白沙");
			cities.add("乐东");
			cities.add("陵水");
			cities.add("保亭");
			cities.add("琼中");
			cities.add("五指山");
			cities.add("昌江");
			cities.add("西沙群岛");
			cities.add("南沙群岛");
			cities.add("三沙");
		}
		else if (prov.equals("河南"))
		{
			// 17 entries, starting with 郑州.
			cities.add("郑州");
			cities.add("洛阳");
			cities.add("开封");
			cities.add("平顶山");
			cities.add("焦作");
			cities.add("鹤壁");
			cities.add("新乡");
			cities.add("安阳");
			cities.add("濮阳");
			cities.add("许昌");
			cities.add("漯河");
			cities.add("三门峡");
			cities.add("南阳");
			cities.add("信阳");
			cities.add("驻马店");
			cities.add("济源");
			cities.add("商丘");
		}
		else if (prov.equals("湖北"))
		{
			// 16 entries, starting with 武汉.
			cities.add("武汉");
			cities.add("宜昌");
			cities.add("恩施");
			cities.add("黄石");
			cities.add("襄阳");
			cities.add("荆门");
			cities.add("鄂州");
			cities.add("孝感");
			cities.add("黄冈");
			cities.add("咸宁");
			cities.add("仙桃");
			cities.add("天门");
			cities.add("潜江");
			cities.add("神龙架");
			cities.add("荆州");
			cities.add("十堰");
		}
		else if (prov.equals("湖南"))
		{
			// 13 entries, starting with 长沙.
			cities.add("长沙");
			cities.add("张家界");
			cities.add("益阳");
			cities.add("株洲");
			cities.add("湘潭");
			cities.add("衡阳");
			cities.add("邵阳");
			cities.add("岳阳");
			cities.add("常德");
			cities.add("郴州");
			cities.add("怀化");
			cities.add("娄底");
			cities.add("永州");
		}
		else if (prov.equals("黑龙江"))
		{
			// 12 entries, starting with 哈尔滨.
			cities.add("哈尔滨");
			cities.add("大兴安岭");
			cities.add("黑河");
			cities.add("齐齐哈尔");
			cities.add("鹤岗");
			cities.add("双鸭山");
			cities.add("鸡西");
			cities.add("伊春");
			cities.add("牡丹江");
			cities.add("佳木斯");
			cities.add("七台河");
			cities.add("绥化");
		}
		else if (prov.equals("吉林"))
		{
			// 9 entries; the second, 吉林, is also the province name, so one string appears at both
			// levels.
			cities.add("长春");
			cities.add("吉林");
			cities.add("辽源");
			cities.add("通化");
			cities.add("白山");
			cities.add("松原");
			cities.add("白城");
			cities.add("四平");
			cities.add("东岗");
		}
		else if (prov.equals("江西"))
		{
			// 12 entries, starting with 南昌.
			cities.add("南昌");
			cities.add("景德镇");
			cities.add("赣州");
			cities.add("萍乡");
			cities.add("新余");
			cities.add("九江");
			cities.add("鹰潭");
			cities.add("宜春");
			cities.add("抚州");
			cities.add("上饶");
			cities.add("吉安");
			cities.add("宁冈");
		}
		else if (prov.equals("福建"))
		{
			// 9 entries, starting with 福州.
			cities.add("福州");
			cities.add("厦门");
			cities.add("莆田");
			cities.add("三明");
			cities.add("泉州");
			cities.add("漳州");
			cities.add("南平");
			cities.add("龙岩");
			cities.add("宁德");
		}
		else if (prov.equals("辽宁"))
		{
			// 14 entries, starting with 沈阳.
			cities.add("沈阳");
			cities.add("大连");
			cities.add("丹东");
			cities.add("鞍山");
			cities.add("锦州");
			cities.add("抚顺");
			cities.add("本溪");
			cities.add("葫芦岛");
			cities.add("营口");
			cities.add("盘锦");
			cities.add("阜新");
			cities.add("辽阳");
			cities.add("铁岭");
			cities.add("朝阳");
		}
		else if (prov.equals("内蒙古"))
		{
			// 22 entries, the longest list here, starting with 呼和浩特.
			cities.add("呼和浩特");
			cities.add("阿拉善盟");
			cities.add("包头");
			cities.add("乌海");
			cities.add("赤峰");
			cities.add("通辽");
			cities.add("呼伦贝尔");
			cities.add("鄂尔多斯");
			cities.add("巴彦淖尔");
			cities.add("兴安盟");
			cities.add("乌兰察布");
			cities.add("图里河");
			cities.add("博克图");
			cities.add("拐子湖");
			cities.add("巴音毛道");
			cities.add("那仁宝力格");
			cities.add("满都啦");
			cities.add("海力素");
			cities.add("朱日和");
			cities.add("吉兰太");
			cities.add("锡林浩特");
			cities.add("宝国吐");
		}
		else if (prov.equals("宁夏"))
		{
			// 5 entries, starting with 银川.
			cities.add("银川");
			cities.add("石嘴山");
			cities.add("固原");
			cities.add("吴忠");
			cities.add("中卫");
		}
		else if (prov.equals("青海"))
		{
			// 4 entries, the shortest non-empty list after the two for 台湾.
			cities.add("西宁");
			cities.add("海东");
			cities.add("果洛");
			cities.add("玉树");
		}
		else if (prov.equals("山东"))
		{
			// 16 entries, starting with 济南.
			cities.add("济南");
			cities.add("青岛");
			cities.add("烟台");
			cities.add("威海");
			cities.add("潍坊");
			cities.add("淄博");
			cities.add("枣庄");
			cities.add("东营");
			cities.add("济宁");
			cities.add("泰安");
			cities.add("日照");
			cities.add("莱芜");
			cities.add("临沂");
			cities.add("聊城");
			cities.add("滨州");
			cities.add("菏泽");
		}
		else if (prov.equals("陕西"))
		{
			// 10 entries; 陕西 and 山西 are different strings, so equals sends each to its own branch.
			cities.add("西安");
			cities.add("延安");
			cities.add("铜川");
			cities.add("宝鸡");
			cities.add("汉中");
			cities.add("渭南");
			cities.add("榆林");
			cities.add("安康");
			cities.add("商洛");
			cities.add("咸阳");
		}
		else if (prov.equals("山西"))
		{
			// 9 entries, starting with 太原.
			cities.add("太原");
			cities.add("大同");
			cities.add("阳泉");
			cities.add("长治");
			cities.add("晋城");
			cities.add("朔州");
			cities.add("忻州");
			cities.add("临汾");
			cities.add("运城");
		}
		else if (prov.equals("四川"))
		{
			// 19 entries, starting with 成都.
			cities.add("成都");
			cities.add("绵阳");
			cities.add("自贡");
			cities.add("攀枝花");
			cities.add("德阳");
			cities.add("广宁");
			cities.add("遂宁");
			cities.add("乐山");
			cities.add("南充");
			cities.add("宜宾");
			cities.add("广安");
			cities.add("达州");
			cities.add("雅安");
			cities.add("巴中");
			cities.add("资阳");
			cities.add("阿坝");
			cities.add("甘孜");
			cities.add("泸州");
			cities.add("眉山");
		}
		else if (prov.equals("西藏"))
		{
			// 7 entries, starting with 拉萨.
			cities.add("拉萨");
			cities.add("林芝");
			cities.add("那曲");
			cities.add("昌都");
			cities.add("泽当");
			cities.add("日喀则");
			cities.add("狮泉河");
		}
		else if (prov.equals("新疆"))
		{
			// 12 entries, starting with 乌鲁木齐.
			cities.add("乌鲁木齐");
			cities.add("吐鲁番");
			cities.add("伊犁");
			cities.add("克拉玛依");
			cities.add("石河子");
			cities.add("哈密");
			cities.add("和田");
			cities.add("阿克苏");
			cities.add("昌吉");
			cities.add("阿勒泰");
			cities.add("塔城");
			cities.add("阿拉山口");
		}
		else if (prov.equals("云南"))
		{
			// 14 entries; this is the last of 28 filled branches, one for each province after the
			// first six.
			cities.add("昆明");
			cities.add("大理");
			cities.add("丽江");
			cities.add("西双版纳");
			cities.add("普洱");
			cities.add("玉溪");
			cities.add("保山");
			cities.add("昭通");
			cities.add("临沧");
			cities.add("红河");
			cities.add("楚雄");
			cities.add("德宏");
			cities.add("文山");
			cities.add("怒江");
		}
		
		// Every name in getProvinces is matched by some branch, and each of the 28 after the first
		// six yields a non-empty list.
		return cities;
	}
}

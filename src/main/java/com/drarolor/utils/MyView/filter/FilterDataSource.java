/*
 * Supplies the fixed label lists for filter menus: districts, enterprise types, industries and
 * registration periods. Each list starts with a 不限 (no limit) entry, and each call returns a newly
 * built array.
 */
package com.drarolor.utils.MyView.filter;

//数据资源类
public class FilterDataSource {
	//部门名称
	public static String[] createDeptFilterItems() {
		// Index 0 is the no-limit choice, so a caller's position in the menu maps straight onto
		// this array.
		String[] deptNames = { "不限地区", "罗湖局", "福田局", "南山局", "宝安局",
				"龙岗局", "盐田局", "光明局", "坪山局", "龙华局", "大鹏局" };
		return deptNames;
	}
	//企业类型名称
	public static String[] createEntTypeFilterItems() {
		String[] names = { "不限类型", "有限责任公司 ", "有限责任分公司 ", "非公司企业法人", "营业企业",
				"个人独资企业", "个人独资企业分支机构", "合伙企业", "合伙企业分支机构", "外商投资企业",
				"外商投资企业分支机构", "外商投资企业办事机构", "外国地区企业常驻代表机构",
				"外国地区企业从事经营活动", "三来一补", "个体", "外商投资合伙企业",
				"外商投资合伙企业分支机构", "企业集团", "农民专业合作社","农民专业合作社分支机构"};
		return names;
	}
	//企业类型对应的代码，与 createEntTypeFilterItems 按下标对应
    public static String[] createtoEntTypeFilterItems() {
		// This has 21 entries, matching createEntTypeFilterItems, so index i here is the code for
		// label i there. For example, index 5 pairs 个人独资企业 with "F000". Adding a type to one list
		// without the other would shift every later pairing.
		String[] fromnames = { "", "1000", "2000", "3000", "4000", "F000",
				"G000", "D000", "E000", "5000", "5900", "5800", "7200", "7300",
				"C000", "B000", "5400", "5500", "8000", "H000", "I000" };
		return fromnames;
	}
	//行业分类
	public static String[] createIndNameFilterItems() {
		String[] indNames = { "不限行业", "农、林、牧、渔业", "采矿业", "制造业",
				"电力、燃气及水的生产和供应业", "建筑业", "交通运输、仓储和邮政业",
				"信息传输、计算机服务和软件业", "批发和零售业", "住宿和餐饮业", "金融业", "房地产业",
				"租赁和商务服务业", "科学研究、技术服务和地质勘查业", "水利、环境和公共设施管理业",
				"居民服务和其他服务业", "教育", "卫生、社会保障和社会福利业", "文化、体育和娱乐业",
				"公共管理和社会组织", "国际组织 " };
		return indNames;
	}
	//注册年限
	public static String[] createDataTimeFilterItems() {
		// The seven period labels are display text only, and this class computes no date range
		// from them.
		String[] dataNames = { "不限年限", "1年以内", "1-2年", "2-3年", "3-5年", "5-10年",
				"10年以上" };
		return dataNames;
	}
}

/*
 * Checks the query string that CommandBuilder builds. Each setter appends &key=value in call
 * order, and values are URL-encoded as UTF-8 with spaces as %20. The 不限 choices and unknown types
 * send an empty value, and known types send their codes. An empty builder gives an empty string.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;

import com.drarolor.command.CommandBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandBuilderTest {

    @Test
    public void filtersSendNoLimitAsEmptyAndTypesAsTheirCodes() {
        CommandBuilder search = new CommandBuilder();
        search.setsNameKey("星河");
        search.setDeptName("福田局");
        // Even with its trailing space, this value still maps to code 1000 in the expected string.
        search.setEntType("有限责任公司 ");
        search.setIndName("不限行业");
        search.setDataTime("10年以上");
        assertEquals("&sNamekey=%E6%98%9F%E6%B2%B3&DeptName=%E7%A6%8F%E7%94%B0%E5%B1%80&EntType=1000&IndName=&DataTime=10%E5%B9%B4%E4%BB%A5%E4%B8%8A", search.getParams());

        CommandBuilder unlimited = new CommandBuilder();
        unlimited.setsNameKey(null);
        unlimited.setDeptName("不限地区");
        unlimited.setEntType("不限类型");
        // Repeated setters do not replace each other; each call appends another EntType.
        unlimited.setEntType("没有这种类型");
        unlimited.setEntType("个体");
        unlimited.setDataTime(null);
        assertEquals("&sNamekey=&DeptName=&EntType=&EntType=&EntType=B000&DataTime=", unlimited.getParams());
    }

    @Test
    public void eachSetterAppendsItsKeyInCallOrder() {
        CommandBuilder feedback = new CommandBuilder();
        feedback.setTitle("主题");
        feedback.setContact("13800000000");
        feedback.setContent("内容 a&b=c+d");
        feedback.setIPAddre("860000000000001");
        assertEquals("&title=%E4%B8%BB%E9%A2%98&Contact=13800000000&Content=%E5%86%85%E5%AE%B9%20a%26b%3Dc%2Bd&IPAddre=860000000000001", feedback.getParams());

        CommandBuilder info = new CommandBuilder();
        info.setRecodrid("1001");
        info.setUserID("");
        info.setEntId("E1");
        // Here null is sent as the text null, while setsNameKey and setDataTime send null as an
        // empty value.
        info.setIpPhone(null);
        assertEquals("&Recodrid=1001&UserID=&EntId=E1&ipPhone=null", info.getParams());
        assertEquals("", new CommandBuilder().getParams());
    }
}

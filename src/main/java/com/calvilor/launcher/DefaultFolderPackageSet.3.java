package com.calvilor.launcher;

import java.util.ArrayList;

public class DefaultFolderPackageSet {

	/**
	 * Every list is static and created once when the class loads, so one copy is shared by all
	 * code that uses this class. The raw ArrayList type accepts any Object, but the only entries
	 * added in this class are package-name Strings.
	 */
	private static ArrayList cameraAppPackages = new ArrayList();
	private static ArrayList defaultPackageListB = new ArrayList();
	private static ArrayList defaultPackageListC = new ArrayList();
	private static ArrayList defaultPackageListD = new ArrayList();
	private static ArrayList defaultPackageListE = new ArrayList();
	private static ArrayList defaultPackageListF = new ArrayList();
	private static ArrayList defaultPackageListG = new ArrayList();
	/**
	 * Only this list has a filler method here. Call clearSet before initContentAppPackages to
	 * refill it without doubling the entries.
	 */
	private static ArrayList contentAppPackages = new ArrayList();
	private static ArrayList appPackageNames = new ArrayList();
	private static ArrayList chatAppPackages = new ArrayList();
	private static ArrayList defaultPackageListK = new ArrayList();

	/**
	 * Appends the package names to contentAppPackages without checking what is already there, and
	 * ArrayList keeps duplicates. Starting from an empty list, one call leaves 251 entries. A
	 * second call without clearSet in between leaves 502, with every name present twice.
	 */
	private static void initContentAppPackages() {
		// Entries keep the order they are added in. Java String comparison is case-sensitive, so
		// mixed-case names such as com.ZhiYi.GuiChuiDeng must be kept exactly as written to match
		// the same string.
		contentAppPackages.add("cn.etouch.ecalendar");
		contentAppPackages.add("com.ss.android.essay.joke");
		contentAppPackages.add("com.ximalaya.subting.zhongguohaoshengyindierji");
		contentAppPackages.add("com.budejie.www");
		contentAppPackages.add("com.imaginationstudionew");
		contentAppPackages.add("com.sohu.auto.sohuauto");
		contentAppPackages.add("com.zds.rss.cankaoxiaoxi");
		contentAppPackages.add("com.cubic.autohome");
		contentAppPackages.add("com.jiecao.news.jiecaonews");
		contentAppPackages.add("com.sanyiwannianli");
		contentAppPackages.add("com.yiche.price");
		contentAppPackages.add("com.example.hahadaxiao");
		contentAppPackages.add("com.garena.lol");
		contentAppPackages.add("com.gelihappy.joke");
		contentAppPackages.add("com.xfyy.htwhys");
		contentAppPackages.add("com.ximalaya.subting.laolianggushihui");
		contentAppPackages.add("com.zcom.ZcomReader");
		contentAppPackages.add("com.feibo.joke");
		contentAppPackages.add("com.ting.xiaoshidai");
		contentAppPackages.add("com.ximalaya.subting.laoliangguanshijie");
		contentAppPackages.add("com.nextgenreality.gunclub");
		contentAppPackages.add("com.duoduo.child.story");
		contentAppPackages.add("com.mappn.gfan.bbs");
		contentAppPackages.add("com.ximalaya.subting.guigushijidi");
		contentAppPackages.add("com.shuwudianzishu");
		contentAppPackages.add("com.banma.mooker");
		contentAppPackages.add("com.myzaker.ZAKERShopping");
		contentAppPackages.add("com.ximalaya.subting.xuanhuanxiaoshuoheji");
		contentAppPackages.add("com.ting.jinritoutiaoxinwen");
		contentAppPackages.add("com.ting.lanrentjz");
		contentAppPackages.add("com.ting.hzccmj");
		contentAppPackages.add("com.zhangda.chengrenxiaohua.app.view");
		contentAppPackages.add("com.ting.xrets");
		contentAppPackages.add("com.ximalaya.subting.zhangzhenjiangguigushi");
		contentAppPackages.add("com.newmbook.android");
		contentAppPackages.add("com.guangjun.brainteaser");
		contentAppPackages.add("com.appbyme.app37984");
		contentAppPackages.add("com.ting.qingchunxiaoshidai");
		contentAppPackages.add("com.aries.duxin.xinli");
		contentAppPackages.add("com.ximalaya.subting.jiajiaoshengjing");
		contentAppPackages.add("com.work.beauty");
		contentAppPackages.add("com.autochina.activity");
		contentAppPackages.add("com.xdwh.ebook595c3b159a51a4d16cce52785a8e577d");
		contentAppPackages.add("cn.com.pconline.android.browser");
		contentAppPackages.add("com.james.ficition");
		contentAppPackages.add("org.zixuanstudio.ebook");
		contentAppPackages.add("cn.zhui.client176389");
		contentAppPackages.add("com.droidpiggy.weiqi");
		contentAppPackages.add("org.ededeee.gefejdlecebekek");
		contentAppPackages.add("com.dianting.user_wXx1BL");
		contentAppPackages.add("com.androidadv.beautifulgirl.product05");
		contentAppPackages.add("com.ximalaya.subting.jinyongxiaoshuoji");
		contentAppPackages.add("com.ting.psdqj");
		contentAppPackages.add("com.tortoisekungfu.joke");
		contentAppPackages.add("com.ozdroid.guokr");
		contentAppPackages.add("com.dili360");
		contentAppPackages.add("com.culiu.tenpics");
		contentAppPackages.add("com.ting.egetgsdq");
		contentAppPackages.add("com.ting.mrtt");
		contentAppPackages.add("com.zds.rss.lengtu");
		contentAppPackages.add("com.culiu.tenwords");
		contentAppPackages.add("com.ting.gulongxiaoshuoji");
		contentAppPackages.add("com.ss.android.gallery.funny");
		// cn.etouch.ecalendar and this .pad name are two separate entries. Removing one does not
		// remove the other.
		contentAppPackages.add("cn.etouch.ecalendar.pad");
		contentAppPackages.add("com.appbyme.app35650");
		contentAppPackages.add("com.sina.book");
		contentAppPackages.add("cn.mangguoxiaoshuo");
		contentAppPackages.add("com.huaban.wuliaotu");
		contentAppPackages.add("com.duitang.main");
		contentAppPackages.add("com.baidu.image");
		contentAppPackages.add("com.longyuan.app2");
		contentAppPackages.add("com.bet007.mobile.score");
		contentAppPackages.add("com.arthur.wang.ebook");
		contentAppPackages.add("com.u8yes.ny2012.activity");
		contentAppPackages.add("com.netease.blog");
		contentAppPackages.add("com.wifike.children");
		contentAppPackages.add("com.apkbook.duxishu");
		contentAppPackages.add("zsz.Activity");
		contentAppPackages.add("net.eceeejeh.ecekdlegeeek");
		contentAppPackages.add("com.dianting.user_tAtwS4");
		contentAppPackages.add("com.appbyme.app33856");
		contentAppPackages.add("com.hsj.ccae37");
		contentAppPackages.add("com.coldworks.coldjoke");
		contentAppPackages.add("com.ting.haoshengyin2");
		contentAppPackages.add("com.appshare.android.istory");
		contentAppPackages.add("com.shishilian.qqwangming");
		contentAppPackages.add("com.ptf.bencao.ui");
		contentAppPackages.add("com.ryan.xgn");
		contentAppPackages.add("com.appbyme.app30082");
		contentAppPackages.add("mobi.eceiek.ejekefdlegeeed");
		contentAppPackages.add("com.xianguo.book");
		contentAppPackages.add("icpcw.i3gsoft.com");
		contentAppPackages.add("com.book_dssc7");
		contentAppPackages.add("com.appbyme.app31044");
		contentAppPackages.add("com.baokan.jingjiguanchabao");
		contentAppPackages.add("com.sdtingshu.activity");
		contentAppPackages.add("pocket.xdf");
		contentAppPackages.add("com.eceiebe.gejehdleiecef");
		contentAppPackages.add("com.fanglz.android.book.laoshezuopinji");
		contentAppPackages.add("com.ts.ysxs");
		contentAppPackages.add("com.zds.rss.nanfangdushibao");
		contentAppPackages.add("com.soso.xiaoshuo.activity");
		contentAppPackages.add("com.mobileworks.simplereader.baigumeiren");
		contentAppPackages.add("com.zds.rss.ruceing");
		contentAppPackages.add("cn.com.modernmedia.businessweek");
		contentAppPackages.add("wb.Drivingjiaogui");
		contentAppPackages.add("com.koudai.lieqi");
		contentAppPackages.add("com.zds.rss.mingxingwang");
		contentAppPackages.add("com.eeedeg.eheiehdlekefeg");
		contentAppPackages.add("com.yjlkxf.babaqunaer");
		contentAppPackages.add("com.azapp.sltsdq");
		contentAppPackages.add("com.baokan.meirijingji");
		contentAppPackages.add("com.zds.rss.huaxiadili");
		contentAppPackages.add("com.nlntnnn.mnpoknlnsnn");
		contentAppPackages.add("com.shuqi.tingshu.controller");
		contentAppPackages.add("com.zds.rss.aijianglengxiaohua");
		contentAppPackages.add("biz.ecefegek.ekebdlecedebef");
		contentAppPackages.add("com.zhongsou.souyue");
		contentAppPackages.add("cn.zhui.client149763");
		contentAppPackages.add("com.ytxt.xbook");
		contentAppPackages.add("com.ZhiYi.GuiChuiDeng");
		contentAppPackages.add("pyy.DreamFactory.WuKongZhuan");
		contentAppPackages.add("com.android.fortunelife");
		contentAppPackages.add("bibleReader.android");
		contentAppPackages.add("com.mrkj.cartoon");
		contentAppPackages.add("com.koobt.koob1355452209");
		contentAppPackages.add("com.ld.reader.activity.r");
		contentAppPackages.add("com.laona.book203.controller");
		contentAppPackages.add("net.qianyue.book.nky");
		contentAppPackages.add("mobi.ecehek.eeehefdlegehei");
		contentAppPackages.add("com.north7star47.sex");
		contentAppPackages.add("com.fenglistudio.xcmzdbxb");
		contentAppPackages.add("org.vadel.mangawatchman.full");
		contentAppPackages.add("com.docin.mobile");
		contentAppPackages.add("com.book.hsfei.jidaz.buflz");
		contentAppPackages.add("iMan.Hua");
		contentAppPackages.add("org.geometerplus.zlibrary.weread2012080697");
		contentAppPackages.add("com.appbyme.app47155");
		contentAppPackages.add("com.baidusoso.ebook.hdtzb");
		contentAppPackages.add("com.tingchina.activity");
		contentAppPackages.add("bbook.tieshengaoshou");
		contentAppPackages.add("info.ecedeiek.eieddlecebejeg");
		contentAppPackages.add("com.funk.ebookdong264bo");
		contentAppPackages.add("com.peopleWap.views");
		contentAppPackages.add("com.hutuchong.cnwsj");
		contentAppPackages.add("MyWork.Baby_Story_NET_MP3.Activity");
		contentAppPackages.add("com.baidusoso.ebook.daomubiji");
		contentAppPackages.add("szlm.wdqk");
		contentAppPackages.add("easyStudio.origamiII16");
		contentAppPackages.add("ftwx.fy.book");
		contentAppPackages.add("kanshu.bdroid");
		contentAppPackages.add("cn.yiqieplaza.uotjfxsjt");
		contentAppPackages.add("com.sina.picture");
		contentAppPackages.add("com.appbyme.app42987");
		contentAppPackages.add("livio.pack.lang.en_US");
		contentAppPackages.add("cn.com.faner.ertong");
		contentAppPackages.add("com.kandian.cartoonapp");
		contentAppPackages.add("cn.maike.android");
		contentAppPackages.add("com.net.txt.ckkapp");
		contentAppPackages.add("com.zb.sph.zaobaochina");
		contentAppPackages.add("com.fengxun.wuliao");
		contentAppPackages.add("com.routease.reader.app2");
		contentAppPackages.add("com.appforever.book.whygrbns");
		contentAppPackages.add("com.paper.cankao");
		contentAppPackages.add("com.sensky.reader.sunshinereader");
		contentAppPackages.add("com.plugreader.xuesheng");
		contentAppPackages.add("com.damiapk.listen");
		contentAppPackages.add("tb.com.tb5");
		contentAppPackages.add("com.chlova.kanqiula");
		contentAppPackages.add("com.iyd.reader.readingjoy_48802");
		contentAppPackages.add("com.joyme.app.android.rxxd");
		contentAppPackages.add("com.sohu.ting");
		contentAppPackages.add("com.ibo.tingshu");
		contentAppPackages.add("com.google.book.fengliunverguo");
		contentAppPackages.add("com.baidusoso.ebook.wdqk");
		contentAppPackages.add("gx.compass.free");
		contentAppPackages.add("com.iyuile.activity");
		contentAppPackages.add("com.pipiedu.pinyin");
		contentAppPackages.add("com.itbeing.iman360");
		contentAppPackages.add("info.ecejebeg.ebegdlegeeed");
		contentAppPackages.add("com.acho.bookcy");
		contentAppPackages.add("Buddy.ZF");
		contentAppPackages.add("com.fenggame.tangshisongciyuanqu");
		contentAppPackages.add("cn.mengxiangeworld.julkldvtwf");
		contentAppPackages.add("com.galeapp.ebookshop");
		contentAppPackages.add("com.wise.yichewang");
		contentAppPackages.add("com.wordmemo.mobile");
		contentAppPackages.add("com.iyd.reader.ReadingJoy.google");
		contentAppPackages.add("com.jlusoft.microcampus");
		contentAppPackages.add("pk17s.cn");
		contentAppPackages.add("mobi.ddup.ddlaw");
		contentAppPackages.add("com.huanqiu");
		contentAppPackages.add("com.cliffwork.TMFinalFantasy");
		contentAppPackages.add("com.holy.run");
		contentAppPackages.add("com.baidusoso.ebook.aoshijiuzhongtian");
		contentAppPackages.add("com.xiaolong.android.news_app");
		contentAppPackages.add("com.fenglistudio.stnb");
		contentAppPackages.add("com.basaar.ebooku6i135jun24");
		contentAppPackages.add("bbook.frxx");
		contentAppPackages.add("com.xm.xy.koucai");
		contentAppPackages.add("com.nikuutils.aicbcg");
		contentAppPackages.add("net.droidwork.nfdsb");
		contentAppPackages.add("net.eceeeeef.eiecdlececebeh");
		contentAppPackages.add("com.baidusoso.ebook.dldl");
		contentAppPackages.add("godwar1.hello2games.media");
		contentAppPackages.add("com.skyblue.vguo");
		contentAppPackages.add("com.ireadercity.m2");
		contentAppPackages.add("mobi.ddup.ftchinese");
		contentAppPackages.add("com.appwill.reddit.diggjoke");
		contentAppPackages.add("com.mq.joinwe");
		contentAppPackages.add("com.smallapp.roatewords");
		contentAppPackages.add("com.joyme.app.android.mt");
		contentAppPackages.add("com.sanpang.jieqi");
		contentAppPackages.add("yujia.tools.wushiyintu");
		contentAppPackages.add("com.iease.pic");
		contentAppPackages.add("com.iyd.reader.book50708");
		contentAppPackages.add("cn.ahurls.news");
		contentAppPackages.add("com.yanqing.xiaoshuo.wodetieshenxiaohua");
		contentAppPackages.add("cn.baixiu.comic");
		contentAppPackages.add("com.appbyme.app58606");
		contentAppPackages.add("com.gnureader.gnu37f053d403543c8381acbd77ac0c7e59");
		contentAppPackages.add("com.palmdream.palmreader");
		contentAppPackages.add("com.ecefeke.jeeejdlegehei");
		contentAppPackages.add("com.dailyyoga.bseated");
		contentAppPackages.add("com.hj.usa");
		contentAppPackages.add("com.xiaoshu");
		contentAppPackages.add("com.lxx.ppce93ef");
		contentAppPackages.add("cn.ecekefe.hefekdleiecef");
		contentAppPackages.add("com.shuqi.controller3");
		contentAppPackages.add("com.morningtel.KidsEduStudy");
		contentAppPackages.add("com.ssdianru.game.HuangHouChengZhangJiHua");
		contentAppPackages.add("com.wumii.android.SITE.app_HyndD58");
		contentAppPackages.add("com.appforever.book.whygrbnhdgs");
		contentAppPackages.add("com.riku.aadobepho982");
		contentAppPackages.add("com.zcom.menfan");
		contentAppPackages.add("cn.tiabe3a678d4758dd1");
		contentAppPackages.add("com.ireadercity.c47");
		contentAppPackages.add("com.jb.single.wodetieshenxiaohua");
		contentAppPackages.add("com.ting.yzcc");
		contentAppPackages.add("com.iyd.reader.book81176");
		contentAppPackages.add("com.chinaihs.btingEnglish900");
		contentAppPackages.add("com.baidusoso.ebook.frxxz");
		contentAppPackages.add("com.adinz.android.reader");
		contentAppPackages.add("com.txtreadernewversion");
		contentAppPackages.add("com.xinmei365.text.beauty");
		contentAppPackages.add("cn.com.mm.ui");
		contentAppPackages.add("com.tgerzhaoyi");
		contentAppPackages.add("com.ireader.city");
		contentAppPackages.add("cn.zhui.client152161");
		contentAppPackages.add("com.doc360.client");
		contentAppPackages.add("com.ireadercity.m3");
	}

	/**
	 * Empties all eleven lists but refills none of them. After this call every list stays empty
	 * until something adds to it again. Because the lists are static, the change is seen by every
	 * caller in the process, not just the one that cleared them.
	 */
	public static void clearSet() {
		DefaultFolderPackageSet.cameraAppPackages.clear();
		DefaultFolderPackageSet.defaultPackageListB.clear();
		DefaultFolderPackageSet.defaultPackageListC.clear();
		DefaultFolderPackageSet.defaultPackageListD.clear();
		DefaultFolderPackageSet.defaultPackageListE.clear();
		DefaultFolderPackageSet.defaultPackageListF.clear();
		DefaultFolderPackageSet.defaultPackageListG.clear();
		DefaultFolderPackageSet.contentAppPackages.clear();
		DefaultFolderPackageSet.appPackageNames.clear();
		DefaultFolderPackageSet.chatAppPackages.clear();
		// The list order here follows the field declarations. A new list field needs its own clear
		// call here, or it keeps its contents across a reset.
		DefaultFolderPackageSet.defaultPackageListK.clear();
	}
}

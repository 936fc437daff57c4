package com.calvilor.launcher;

import java.util.ArrayList;

/**
 * Holds fixed lists of package names as static state shared by the whole process. Matching against
 * an entry is by exact, case-sensitive string equality, so a package name must be spelled exactly
 * as listed.
 */
public class DefaultFolderPackageSet {
	
	/**
	 * Starts empty, and nothing in this class adds to it. A lookup against it finds nothing until
	 * something fills it.
	 */
	private static ArrayList defaultPackageListE = new ArrayList();
	/**
	 * This is a raw ArrayList whose elements are all Strings. Any reader that casts an element
	 * should cast it to String.
	 */
	private static ArrayList defaultPackageListF = new ArrayList();

	/**
	 * Appends 300 names to defaultPackageListF in the order written, and never clears the list or
	 * checks for duplicates first. One call leaves size() at 300, and a second call leaves it at
	 * 600, with every name in it twice. Call it once per process, or clear the list before calling
	 * it again. ArrayList is not synchronized, so nothing should read the list while this method
	 * is adding to it.
	 */
	private static void populatePackageNames2() {
		// The local name points at the same list object as the static field, not at a copy. Every
		// add below changes defaultPackageListF directly.
		ArrayList packages = defaultPackageListF;
		packages.add("com.douguo.recipe");
		packages.add("com.womai");
		// The capital Q is part of the name. A check such as contains("com.Qunar") finds this
		// entry, but contains("com.qunar") does not.
		packages.add("com.Qunar");
		packages.add("com.tencent.news");
		packages.add("com.funcity.taxi.passenger");
		packages.add("com.sdu.didi.psnger");
		packages.add("com.lingan.seeyou");
		packages.add("com.haodou.recipe");
		packages.add("com.anyimob.weidaijia");
		packages.add("com.anysoft.tyyd");
		packages.add("com.julcai.app");
		packages.add("com.gold.palm.kitchen");
		packages.add("com.itangyuan");
		packages.add("com.godyj.lottery");
		packages.add("com.lectek.android.LYReader");
		packages.add("com.yoloho.dayima");
		packages.add("com.ss.android.article.news");
		packages.add("com.wochacha");
		packages.add("com.ishugui");
		packages.add("com.chineseall.singlebook");
		packages.add("com.iyd.reader.ReadingJoy");
		packages.add("com.mobile17173.game");
		packages.add("com.anjuke.android.app");
		packages.add("com.netease.newsreader.activity");
		packages.add("com.yidian.slim");
		packages.add("com.liujinzhi.mulflashlight");
		packages.add("com.shuqi.controller");
		packages.add("com.tadu.android");
		// "com.chaozh.iReaderFree15" and "com.chaozh.iReaderFree" further down are separate
		// entries. Equality is exact, so neither one covers the other.
		packages.add("com.chaozh.iReaderFree15");
		packages.add("com.yidian.health");
		packages.add("com.ufdyj.lottery");
		packages.add("com.xs.cn");
		packages.add("com.yidian.dress");
		packages.add("com.sythealth.fitness");
		packages.add("com.android.cheyooh");
		packages.add("com.dz.akqieread");
		packages.add("com.hipu.yidian");
		packages.add("com.sohu.newsclient");
		packages.add("com.lectek.android.sfreader");
		packages.add("com.dianping.v1");
		packages.add("sina.mobile.tianqitong");
		packages.add("com.yidian.pregnancy");
		packages.add("com.yidian.food");
		packages.add("com.yidian.tui");
		packages.add("com.baidu.hao123");
		packages.add("flipboard.cn");
		packages.add("com.ibox.flashlight");
		packages.add("com.chaozh.iReaderFree");
		packages.add("com.beastudio.sflashlight");
		packages.add("com.ophone.reader.ui");
		packages.add("cn.etouch.ecalendar");
		packages.add("com.flashlightfree.app.wmt3");
		packages.add("dianyun.baobaowd");
		packages.add("cn.eclicks.wzsearch");
		packages.add("com.sinovatech.unicom.ui");
		packages.add("com.myingzhijia");
		packages.add("me.iweek.rili");
		packages.add("com.icarsclub.android");
		packages.add("com.yidian.fojiao");
		// This entry matches only the exact name "com.wuba". The later "com.wuba.weizhang" is
		// listed separately because matching is not by prefix, so a longer name that starts with
		// this one is not covered by it.
		packages.add("com.wuba");
		packages.add("com.yidian.beauty");
		packages.add("com.yidian.meijing");
		packages.add("com.yidian.nvshen");
		packages.add("com.qq.reader");
		packages.add("com.cplatform.surfdesktop");
		packages.add("com.icoolme.android.weather");
		packages.add("com.talkweb.lottery");
		packages.add("com.yidian.fengshui");
		packages.add("com.JoyReading");
		packages.add("com.dz.akmfxxshb");
		packages.add("bubei.tingshu");
		packages.add("com.qidian.QDReader");
		packages.add("com.dz.akmfyqxsb");
		packages.add("com.bbt.ask");
		packages.add("cn.filesearch.xs");
		packages.add("com.tianqi2345");
		packages.add("com.lzm.mycompassproject");
		packages.add("com.carsmart.emaintain");
		packages.add("com.example.weather.ding.wet");
		packages.add("com.yidian.astro");
		packages.add("com.lemeng100.lemeng");
		packages.add("cn.mucang.kaka.android");
		packages.add("com.myzaker.ZAKER_Phone");
		packages.add("com.wuba.weizhang");
		packages.add("com.meiqu.mq");
		packages.add("com.ts.zys");
		packages.add("com.meilapp.meila");
		packages.add("cn.com.kuting.activity");
		packages.add("com.duokan.reader");
		packages.add("com.talkweb.nciyuan");
		packages.add("com.gelihappy.joke");
		packages.add("com.when.coco");
		packages.add("com.andro.flashlight");
		packages.add("com.my.Magnetic.measure");
		packages.add("com.yk.mhb");
		packages.add("ding.my.phone.use.dong");
		packages.add("com.ct.client");
		packages.add("com.anjuke.android.haozu");
		packages.add("com.itensen.file.explore01");
		packages.add("com.meike.distributionplatform");
		packages.add("com.jiecao.news.jiecaonews");
		packages.add("viva.reader");
		packages.add("com.iflytek.cmcc");
		packages.add("com.dotools.weather");
		packages.add("com.face.facescore.pp01");
		packages.add("com.weather727.waco1");
		packages.add("com.MoScreen");
		packages.add("cn.gigigigi.power.wifi02");
		packages.add("com.ganji.android");
		// "com.shuqi.cont3", "com.shuqi.cont2" and "com.shuqi.controller" are three distinct
		// entries. Removing one of them leaves the other two in place.
		packages.add("com.shuqi.cont3");
		packages.add("com.sina.news");
		packages.add("com.nd.android.pandareader");
		packages.add("com.adobe.reader");
		packages.add("com.ibox.calculators");
		packages.add("com.shuqi.cont2");
		packages.add("com.ifeng.news2");
		packages.add("com.okooo.myplay");
		packages.add("com.yidian.yaoshan");
		packages.add("com.frego.flashlight");
		packages.add("com.flash630.light1");
		packages.add("com.wifishare806.waco01");
		packages.add("com.youba.flashlight");
		packages.add("com.hisunflytone.android");
		packages.add("qsbk.app");
		packages.add("com.sskj.flashlight");
		packages.add("com.lenovo.service");
		packages.add("com.yksj.healthtalk.ui");
		packages.add("cn.j.guang");
		packages.add("com.fan.newluckcalculate");
		packages.add("com.taobao.reader");
		packages.add("com.niupark.ttkuaiche");
		packages.add("cn.htjyb.reader");
		packages.add("com.lingdong.client.android");
		packages.add("com.bk.android.assistant");
		packages.add("com.hupu.games");
		packages.add("com.baidu.iknow");
		packages.add("com.xiaodingdang.flashlight");
		packages.add("com.baidu.news");
		packages.add("cn.buding.martin");
		packages.add("cn.ibuka.manga.ui");
		packages.add("me.chunyu.ChunyuDoctor");
		packages.add("com.esbook.reader");
		packages.add("com.buykee.princessmakeup");
		packages.add("com.youba.barcode");
		packages.add("com.innocellence.diabetes");
		packages.add("com.eoeteam.morehumour");
		packages.add("cn.car273");
		packages.add("net.hybz");
		packages.add("com.cz.note.ui");
		packages.add("com.ss.android.essay.joke");
		packages.add("com.mengbaby");
		packages.add("com.yidian.haowai");
		packages.add("com.totoro.flashlight");
		packages.add("net.yunyuzhuanjia");
		packages.add("com.netease.pris");
		packages.add("com.tdxd.duizhang.activ");
		packages.add("org.intellij.bednovel");
		packages.add("cn.zhui.client773139");
		packages.add("com.zdworks.android.zdclock");
		packages.add("com.dyx.anlai.rs");
		packages.add("com.yoloho.ubaby");
		packages.add("com.jingdong.app.reader");
		packages.add("com.dotools.clock");
		packages.add("com.mybook66");
		packages.add("com.flash630.light2");
		packages.add("com.cubic.autohome");
		packages.add("com.bpiotor.artsign");
		packages.add("mi.ding.si.ga.ji");
		packages.add("com.yidian.baojian");
		packages.add("com.chediandian.app");
		packages.add("com.yiche.price");
		packages.add("com.greenpoint.android.mc10086.activity");
		packages.add("com.msports.tyf");
		packages.add("com.cutt.zhiyue.android.app602332");
		packages.add("com.youloft.calendar");
		packages.add("com.ricebook.activity");
		packages.add("com.hlg.funny");
		packages.add("com.calendar727.waco1");
		packages.add("cn.xgt.yuepai");
		packages.add("cn.bluecrane.calendar");
		packages.add("com.viash.voice_assistant");
		packages.add("com.caiyi.lottery.diaos");
		packages.add("com.jh.APP504819.news");
		packages.add("cn.mama.activity");
		packages.add("com.baozoumanhua.android");
		packages.add("com.echujifa.android.app");
		packages.add("org.tfofusn.eonoedkobg");
		packages.add("com.xiaomi.o2o");
		packages.add("com.wenyi");
		packages.add("com.fangdd.mobile.fddhouseownersell");
		packages.add("com.changdu");
		packages.add("com.baidu.wenku");
		packages.add("com.dangdang.reader");
		packages.add("com.example.yjk");
		packages.add("com.haodou.pai");
		packages.add("com.jsmcc");
		packages.add("com.duowan.duanzishou");
		packages.add("com.youxiuapps.jingxuan");
		packages.add("pinkdiary.xiaoxiaotu.com");
		packages.add("com.google.zxing.client.android");
		packages.add("com.ekd.main");
		packages.add("com.jiasoft.swreader");
		packages.add("com.qw.android");
		packages.add("com.baby07.mamashaishai");
		packages.add("com.besttone.elocal");
		// "com.android.cheyooh.vb" is separate from "com.android.cheyooh" and "com.cheyooh". All
		// three must be kept if each of those packages is to match.
		packages.add("com.android.cheyooh.vb");
		packages.add("com.lingduo.acorn");
		packages.add("com.dizhi.momo.weixin");
		packages.add("com.baidu.homework");
		packages.add("com.byread.reader");
		packages.add("com.tonglu.businesspin.activity");
		packages.add("com.babytree.apps.pregnancy");
		packages.add("com.baixing.yc.sbdr");
		packages.add("com.dw.btime");
		packages.add("com.lingan.yunqi");
		packages.add("com.sogou.novel");
		packages.add("com.lilysgame.calendar");
		packages.add("com.ushaqi.zhuishushenqi");
		packages.add("mobi.thinkchange.android.tinyapp.flashlight");
		packages.add("com.android.comicsisland.activity");
		packages.add("com.weicheche.android");
		packages.add("cc.netpas.android_firewall");
		packages.add("com.zbd");
		packages.add("com.donson.beautifulcloud");
		packages.add("com.yslearning.wificracker");
		packages.add("com.differ.chexingren");
		packages.add("com.jiongji.andriod.card");
		packages.add("com.kingreader.framework");
		packages.add("com.xiachufang");
		packages.add("com.froyoo.vibrator");
		packages.add("com.bpiotor.lot");
		packages.add("com.neihanshe.intention");
		packages.add("cn.mama.pregnant");
		packages.add("com.anyview");
		packages.add("com.daye.beauty.activity");
		packages.add("com.duoku.coolreader");
		packages.add("com.metek.zqWeather");
		packages.add("com.ximalaya.subting.shenducuimiangongju");
		packages.add("com.weme.group");
		packages.add("com.yuedong.sport");
		packages.add("com.qesitt.cutfinger");
		packages.add("com.cheyooh");
		packages.add("com.xjt5.clock");
		packages.add("com.linfo.flashlight");
		packages.add("com.yidian.yinshi");
		packages.add("com.octinn.birthdayplus");
		packages.add("com.yidian.sugar");
		packages.add("com.to8to.assistant.activity");
		packages.add("com.aiding");
		packages.add("com.sohu.auto.sohuauto");
		packages.add("com.autoconnectwifi.app");
		packages.add("com.tq.healthdoctor");
		packages.add("com.whty.wicity.china");
		packages.add("com.hehuababy");
		packages.add("com.iBookStar.activity");
		packages.add("com.wwwa.activity");
		packages.add("com.work.beauty");
		packages.add("com.cplatform.xhxw.ui");
		packages.add("com.yidian.yangsheng");
		packages.add("com.surfing.kefu");
		packages.add("com.xiaobanlong.main");
		packages.add("com.blsm.horoscope");
		packages.add("com.yourdream.app.android");
		packages.add("com.baidu.yuedu");
		packages.add("com.xingin.xhs");
		packages.add("com.google.android.apps.books");
		packages.add("com.ting.shengjinggushi");
		packages.add("com.customer.taoshijie.com");
		packages.add("com.flash625.light3");
		packages.add("com.douguo.yummydiary");
		packages.add("com.baidu.baike");
		packages.add("com.yaya.mmbang");
		packages.add("com.google.android.apps.magazines");
		packages.add("com.lenovo.calendar");
		packages.add("com.vlingo.midas");
		packages.add("com.mrocker.pogo");
		packages.add("com.goodream.sflashlight");
		packages.add("com.soufun.app");
		packages.add("com.jshike.flashlight");
		packages.add("com.gtnexne.engboookde");
		packages.add("com.google.popqr.client.android");
		packages.add("com.google.android.syncadapters.calendar");
		packages.add("com.chongdong.cloud");
		packages.add("com.yunyaoinc.mocha");
		packages.add("com.cafecar.android");
		packages.add("com.lenovo.supernote");
		packages.add("com.ting.jianfeijihua");
		packages.add("com.edooon.gps");
		packages.add("teaonly.palmreader");
		packages.add("jb.activity.mbook");
		packages.add("com.poptap.hydra.android");
		packages.add("com.ttw.gl");
		packages.add("com.youqudao.rocket");
		packages.add("com.yelong.jiuzhengzhinnan");
		packages.add("com.jcfindhouse");
		packages.add("com.autohome.mycar");
		packages.add("net.comikon.reader");
		packages.add("com.zitengfang.patient");
		packages.add("com.voice.assistant.main");
		// This is the last of the 300 adds. Adding or removing a line here changes the list size
		// and the positions that index-based readers see. Entries are appended, so their order
		// follows the source order.
		packages.add("com.app.choumei.hairstyle");
	}
}

package com.calvilor.launcher;

import java.util.ArrayList;

/**
 * Holds two static package-name lists shared by the whole process. Both fields have the raw
 * ArrayList type, so a read returns Object and needs a cast to String, and the compiler lets a
 * non-String be added. ArrayList.contains and indexOf compare with String.equals, so a lookup must
 * match exactly and is case sensitive. ArrayList is not synchronized, so fill the lists before
 * other threads read them.
 */
public class DefaultFolderPackageSet {
	/**
	 * default package list
	 */
	private static ArrayList defaultPackageList = new ArrayList<String>();
	/**
	 * packages of video, music and other media apps
	 */
	private static ArrayList mediaPackageList = new ArrayList<String>();
	
	/**
	 * This function is called to fill {@link #mediaPackageList}.
	 */
	private static void addDefaultPackages() {
		// Appends 295 names to mediaPackageList in this order and leaves defaultPackageList as it
		// is. Nothing clears the list first, so every call appends the whole set again, and two
		// calls give 590 entries. Insertion order is kept, so index 0 is "com.qiyi.video". Some
		// names are added twice, so the count of distinct names is below 295.
		mediaPackageList.add("com.qiyi.video");
        mediaPackageList.add("com.tencent.qqmusic");
        mediaPackageList.add("com.tencent.qqlive");
        mediaPackageList.add("com.baidu.video");
        mediaPackageList.add("cn.kuwo.player");
        mediaPackageList.add("com.storm.smart");
        mediaPackageList.add("com.shoujiduoduo.ringtone");
        mediaPackageList.add("com.sohu.sohuvideo");
        mediaPackageList.add("com.letv.android.client");
        mediaPackageList.add("com.duomi.android");
        mediaPackageList.add("com.funshion.video.mobile");
        mediaPackageList.add("fm.xiami.main");
        mediaPackageList.add("com.kascend.video");
        mediaPackageList.add("com.iflytek.ringdiyclient");
        mediaPackageList.add("com.tingwen");
        // The capital A matters: an equals lookup for "com.android56" will not find this entry.
        mediaPackageList.add("com.Android56");
        mediaPackageList.add("com.sumavision.talktv2");
        mediaPackageList.add("com.google.android.youtube");
        mediaPackageList.add("com.xunlei.kankan");
        mediaPackageList.add("cmccwm.mobilemusic");
        mediaPackageList.add("com.cmcc.mobilevideo");
        mediaPackageList.add("android.zhibo8");
        mediaPackageList.add("air.fyzb3");
        mediaPackageList.add("com.netease.cloudmusic");
        mediaPackageList.add("dopool.player");
        mediaPackageList.add("com.itings.myradio");
        mediaPackageList.add("com.telecom.video");
        mediaPackageList.add("com.sycf.zbty");
        mediaPackageList.add("com.haomee.kandongman");
        mediaPackageList.add("com.ximalaya.ting.android");
        mediaPackageList.add("com.guagua.guagua");
        mediaPackageList.add("com.ting.mp3.qianqian.android");
        mediaPackageList.add("com.audiocn.kalaok");
        mediaPackageList.add("fm.qingting.qtradio");
        mediaPackageList.add("com.snapartmzf");
        mediaPackageList.add("com.ifeng.newvideo");
        mediaPackageList.add("com.yinyuetai.ui");
        // "com.telecom.video" is added a second time here. ArrayList keeps both copies, so
        // contains gives the same answer, but size and iteration count the name twice.
        // remove(Object) drops only the first copy.
        mediaPackageList.add("com.telecom.video");
        mediaPackageList.add("com.funshion.video");
        mediaPackageList.add("cn.jingling.motu.photowonder");
        mediaPackageList.add("InternetRadio.all");
        mediaPackageList.add("com.redirectin.rockplayer.android.unified");
        mediaPackageList.add("com.andy.flash");
        mediaPackageList.add("com.hyperaware.videoplayerfull");
        mediaPackageList.add("dopool.mango");
        mediaPackageList.add("com.adobe.air");
        mediaPackageList.add("com.music.ringtone.joke");
        mediaPackageList.add("vStudio.Android.GPhotoPaid");
        mediaPackageList.add("com.fone.player");
        mediaPackageList.add("com.real.RealPlayer");
        mediaPackageList.add("com.cnlive.movie");
        mediaPackageList.add("com.pplive.androidpad");
        // "com.cmcc.mobilevideo" is added a second time, so the list holds two equal entries.
        mediaPackageList.add("com.cmcc.mobilevideo");
        mediaPackageList.add("com.smile.gifmaker");
        mediaPackageList.add("com.motorola.fmradio");
        mediaPackageList.add("com.livetv");
        // "com.fone.player" is added a second time. The list keeps both copies.
        mediaPackageList.add("com.fone.player");
        mediaPackageList.add("com.iflyor.gm.mobile");
        mediaPackageList.add("com.yibasan.lizhifm");
        mediaPackageList.add("com.videolol.my");
        mediaPackageList.add("com.google.android.music");
        mediaPackageList.add("com.youba.ringtones");
        // "com.yinyuetai.ui" is added a second time. A single remove(Object) leaves one copy
        // behind.
        mediaPackageList.add("com.yinyuetai.ui");
        mediaPackageList.add("com.html5.kdy");
        mediaPackageList.add("yong.yunzhichuplayer");
        mediaPackageList.add("com.woxingwoxiu.showvideo.activity");
        mediaPackageList.add("com.adsk.sketchbookhd.galaxy.oem");
        mediaPackageList.add("com.sjspsq6");
        // "com.pplive.androidpad" is added a second time.
        mediaPackageList.add("com.pplive.androidpad");
        mediaPackageList.add("tunein.player");
        mediaPackageList.add("com.iflytek.ringdiyclient.ringbooks");
        mediaPackageList.add("cn.banshenggua.aichang");
        // "com.funshion.video" is added a second time. It is a separate entry from
        // "com.funshion.video.mobile", because matching is by whole name.
        mediaPackageList.add("com.funshion.video");
        mediaPackageList.add("com.douban.radio");
        mediaPackageList.add("com.miui.video");
        mediaPackageList.add("uc.ucplayer");
        mediaPackageList.add("com.haoduolingsheng.RingMore");
        mediaPackageList.add("tv.pps.tpad");
        mediaPackageList.add("com.kandian.hdtogoapp");
        mediaPackageList.add("com.sonyericsson.trackid");
        mediaPackageList.add("com.esvideo");
        mediaPackageList.add("com.caiyi.lottery.shuame");
        mediaPackageList.add("com.amigo.dj");
        mediaPackageList.add("in.huohua.Yuki");
        mediaPackageList.add("cn.cntvnews");
        mediaPackageList.add("com.herman.ringtone");
        mediaPackageList.add("com.gionee.ringtone");
        mediaPackageList.add("com.niting.app");
        mediaPackageList.add("com.muer.tv");
        mediaPackageList.add("com.iflytek.ihou.chang.app");
        mediaPackageList.add("com.ting.etyydt");
        mediaPackageList.add("com.mtime");
        mediaPackageList.add("com.thunder.ktvdaren");
        mediaPackageList.add("com.ting.shoujilinshengg");
        mediaPackageList.add("com.meeufuture.magiczither");
        mediaPackageList.add("com.tian.voicechangerpro");
        mediaPackageList.add("com.ting.guodegang2013");
        mediaPackageList.add("com.togic.livevideo");
        // "InternetRadio.all" is added a second time. Its mixed case must be matched exactly.
        mediaPackageList.add("InternetRadio.all");
        mediaPackageList.add("cn.kuwo.sing");
        mediaPackageList.add("com.kugou.fm");
        mediaPackageList.add("com.ximalaya.subting.guodegangyuqian");
        // "com.cnlive.movie" is added a second time.
        mediaPackageList.add("com.cnlive.movie");
        mediaPackageList.add("com.ting.bjjtqj");
        mediaPackageList.add("com.ting.zzjggs");
        mediaPackageList.add("com.zhadui.stream");
        mediaPackageList.add("com.melodis.midomiMusicIdentifier.freemium");
        mediaPackageList.add("com.ting.taijiao");
        mediaPackageList.add("com.xqiyi.xvideo");
        mediaPackageList.add("com.ximalaya.subting.balinghoutuokouxiu");
        mediaPackageList.add("com.yinyuetai.fangarden.tfboys");
        mediaPackageList.add("com.ting.bbsst");
        mediaPackageList.add("com.unison.miguring");
        // "com.andy.flash" is added a second time.
        mediaPackageList.add("com.andy.flash");
        mediaPackageList.add("com.lutongnet.imusic.kalaok.activity");
        mediaPackageList.add("com.ximalaya.subting.qiangqiangsanrenxing");
        mediaPackageList.add("com.ting.etgssst");
        mediaPackageList.add("com.xixihaha.subting.cuimiangushihui");
        mediaPackageList.add("com.m1905.mobilefree");
        mediaPackageList.add("wabao.ringtone");
        mediaPackageList.add("cn.cmvideo.isj");
        mediaPackageList.add("com.voole.hlyd");
        mediaPackageList.add("com.txbnx.torrentsearcher");
        mediaPackageList.add("com.wechat.voice");
        mediaPackageList.add("com.duotin.fm");
        mediaPackageList.add("com.ku6.client.ui");
        mediaPackageList.add("com.ximalaya.subting.guodegang2013");
        mediaPackageList.add("com.rumtel.mobiletv");
        mediaPackageList.add("com.ku6.duanku");
        mediaPackageList.add("com.verycd.base");
        mediaPackageList.add("com.telecom.video.lsys");
        mediaPackageList.add("com.ting.guodegangyuqian");
        mediaPackageList.add("com.kxt.android");
        mediaPackageList.add("com.ting.atgbj");
        mediaPackageList.add("com.fone.livechannel");
        mediaPackageList.add("me.abitno.vplayer.t");
        mediaPackageList.add("com.qianxun.kankan");
        mediaPackageList.add("com.ts.lrtxt");
        mediaPackageList.add("com.letv.android.client.intel");
        mediaPackageList.add("com.ting.jdyggqdq");
        mediaPackageList.add("com.ting.jdqgdq");
        mediaPackageList.add("com.ting.bxtkx");
        mediaPackageList.add("com.sumavision.baishitv");
        mediaPackageList.add("com.ting.sdy");
        mediaPackageList.add("cn.joy.android.activity");
        mediaPackageList.add("com.sumavision.talktvlol");
        mediaPackageList.add("com.qxtimes.music");
        mediaPackageList.add("com.maxmpz.audioplayer");
        // "com.real.RealPlayer" is added a second time.
        mediaPackageList.add("com.real.RealPlayer");
        mediaPackageList.add("com.ting.yskjl");
        mediaPackageList.add("com.ting.bst");
        mediaPackageList.add("com.duowan.pad");
        mediaPackageList.add("yuku.mp3recorder.full");
        mediaPackageList.add("com.ximalaya.subting.lanrentingxinwen");
        mediaPackageList.add("com.baidu.music.lebo");
        mediaPackageList.add("cn.mchang");
        mediaPackageList.add("com.ting.kuailedabenying");
        mediaPackageList.add("com.ting.shenducuimiangongju");
        mediaPackageList.add("com.issess.flashplayer");
        mediaPackageList.add("com.ting.tsdd");
        mediaPackageList.add("com.telecom.video.ikan4g");
        mediaPackageList.add("com.player");
        mediaPackageList.add("com.mahangfeiji");
        mediaPackageList.add("com.djbox.product");
        mediaPackageList.add("com.ctri.ui");
        mediaPackageList.add("com.ting.mtyseg");
        // "com.redirectin.rockplayer.android.unified" is added a second time.
        mediaPackageList.add("com.redirectin.rockplayer.android.unified");
        mediaPackageList.add("com.ting.bwxs");
        // "com.livetv" is added a second time.
        mediaPackageList.add("com.livetv");
        mediaPackageList.add("com.ringdroid");
        mediaPackageList.add("com.ximalaya.subting.guodegang");
        mediaPackageList.add("vidon.me.phone");
        mediaPackageList.add("com.yyg.nemo");
        mediaPackageList.add("com.autodesk.autocadws");
        mediaPackageList.add("com.yinyuetai.fangarden.exo");
        mediaPackageList.add("com.ting.tfj");
        mediaPackageList.add("com.estream.nba");
        mediaPackageList.add("com.ximalaya.subting.kaijianglatingbangyang");
        mediaPackageList.add("com.telecom.video.cctv3");
        mediaPackageList.add("com.qiyi.tv");
        mediaPackageList.add("cn.cntvhd");
        mediaPackageList.add("com.broadcasting.station.appl");
        mediaPackageList.add("com.sing.client");
        mediaPackageList.add("gpc.myweb.hinet.net.PopupVideo");
        mediaPackageList.add("com.verycd.tv");
        mediaPackageList.add("com.ting.tttgs");
        mediaPackageList.add("com.tiantian.android.player");
        mediaPackageList.add("com.baidu.vod");
        mediaPackageList.add("air.com.adobe.pstouchphonejc");
        mediaPackageList.add("com.shouji.ku");
        mediaPackageList.add("com.yunzhi.protune");
        mediaPackageList.add("com.ximalaya.subting.taijiaoyinyue");
        mediaPackageList.add("com.ting.cuimian");
        mediaPackageList.add("vmovier.com.activity");
        mediaPackageList.add("com.ringcrop.ku");
        mediaPackageList.add("com.voicedragon.musicclient");
        mediaPackageList.add("cn.com.guanying.player");
        mediaPackageList.add("com.ximalaya.subting.zhongguomengzhisheng");
        mediaPackageList.add("com.pplive.androidphone.sport");
        mediaPackageList.add("cn.ikan");
        mediaPackageList.add("com.imusic.iting");
        mediaPackageList.add("com.snda.tts.service");
        mediaPackageList.add("com.tbig.playerpro");
        mediaPackageList.add("com.xixihaha.subting.cuimiandashi");
        mediaPackageList.add("com.vipercn.viper4android");
        mediaPackageList.add("roman10.media.convertercn");
        mediaPackageList.add("com.moliplayer.android");
        mediaPackageList.add("com.iloen.melon");
        mediaPackageList.add("com.cmcc.mv");
        mediaPackageList.add("syj.youngfhsher");
        mediaPackageList.add("com.mxtech.ffmpeg.v7_neon");
        mediaPackageList.add("dje073.android.audiorecorder");
        mediaPackageList.add("com.baidu.baidufm");
        mediaPackageList.add("com.musicropku");
        mediaPackageList.add("com.aipai.android_cf");
        mediaPackageList.add("air.tv.douyu.android");
        mediaPackageList.add("com.FMradio");
        mediaPackageList.add("com.um.mplayer");
        // A separate exact name. The earlier "com.tencent.qqmusic" entry does not match this
        // package, and this entry does not match that one.
        mediaPackageList.add("com.tencent.qqmusic.samsung");
        mediaPackageList.add("com.aipai.android_kupao");
        mediaPackageList.add("com.ijinshan.zhuhai.k8");
        mediaPackageList.add("com.omnivideo.video");
        mediaPackageList.add("cn.cetev");
        mediaPackageList.add("com.redatoms.beatmastersns");
        mediaPackageList.add("com.skysoft.kkbox.android");
        mediaPackageList.add("com.gui.gui.chen.soundrecorder");
        mediaPackageList.add("com.nd.android.player");
        mediaPackageList.add("cn.pipi.mobile.pipiplayer");
        mediaPackageList.add("com.iflytek.womusicclient");
        // Matching is by whole name, not by prefix. "com.storm.smart" does not cover this package,
        // so it needs its own entry.
        mediaPackageList.add("com.storm.smart.libso.v6a");
        mediaPackageList.add("com.tencent.karaoke");
        mediaPackageList.add("com.XiGuaRen");
        // Only the exact name "com.ting" matches this entry. The many "com.ting.*" names need
        // their own entries to match.
        mediaPackageList.add("com.ting");
        mediaPackageList.add("com.softspb.tv.full");
        mediaPackageList.add("com.oodong.swfplayer");
        mediaPackageList.add("com.iqiyi.share");
        mediaPackageList.add("com.sing.ringtone");
        mediaPackageList.add("com.yy.mobile");
        mediaPackageList.add("com.miui.player");
        mediaPackageList.add("com.appoffer.videoonline");
        mediaPackageList.add("com.chenai.avideo");
        mediaPackageList.add("com.remendainyingxrme.anrvg");
        mediaPackageList.add("com.iflytek.musicsearching");
        mediaPackageList.add("cn.com.open.moocesr");
        mediaPackageList.add("com.cool.player");
        mediaPackageList.add("com.dewmobile.zapya");
        mediaPackageList.add("com.tudou.x86");
        mediaPackageList.add("com.dengzer.ringtonebox");
        mediaPackageList.add("com.duoduo.child.storyhd");
        mediaPackageList.add("com.advl.franceradios");
        mediaPackageList.add("com.heqee.video.tv");
        mediaPackageList.add("com.sds.android.ttpod.skin.sad0141");
        mediaPackageList.add("com.duomi.ring");
        mediaPackageList.add("org.rockbox");
        mediaPackageList.add("dopool.player.lite");
        mediaPackageList.add("com.heqee.video.variety");
        mediaPackageList.add("com.dj.act");
        mediaPackageList.add("com.tencent.qqsports");
        mediaPackageList.add("com.cuspsoft.eagle");
        mediaPackageList.add("com.wateris.xfplay");
        mediaPackageList.add("com.wacosoft.appcloud.app_imusicapp4038");
        mediaPackageList.add("com.evideo.MobileKTV");
        mediaPackageList.add("com.androvidpro");
        mediaPackageList.add("com.nmhai.qms.fm");
        mediaPackageList.add("com.imdb.mobile");
        mediaPackageList.add("com.lu.ring");
        // A separate entry, because "com.qiyi.video" does not match "com.qiyi.video.cartoon" under
        // equals.
        mediaPackageList.add("com.qiyi.video.cartoon");
        mediaPackageList.add("com.cntv.activity");
        mediaPackageList.add("com.easou.music");
        mediaPackageList.add("com.xinli.fm");
        mediaPackageList.add("com.iflytek.ihoupkclient");
        mediaPackageList.add("fm.muses.android.phone");
        mediaPackageList.add("com.bailing.videos");
        mediaPackageList.add("android.rk.RockVideoPlayer");
        mediaPackageList.add("com.boluoApp.boluotv");
        mediaPackageList.add("cn.com.guanying");
        mediaPackageList.add("org.keke.player");
        mediaPackageList.add("com.kankan.player");
        mediaPackageList.add("com.ting.chuimian");
        mediaPackageList.add("com.ktv");
        mediaPackageList.add("com.tianfyyspdaqkk.mvideo");
        mediaPackageList.add("com.appbyme.app31422");
        mediaPackageList.add("com.amex.lolvideostation");
        mediaPackageList.add("bestv_nba.code");
        mediaPackageList.add("com.ensight.android.radioalarmclock");
        mediaPackageList.add("com.haomee.seer");
        mediaPackageList.add("com.uusee.pp");
        mediaPackageList.add("com.tqsp.ewio.mxksi");
        mediaPackageList.add("com.telecom.video.shyx");
        mediaPackageList.add("org.freecoder.android.cmplayer");
        mediaPackageList.add("SuperPlayer.SuperPlayer");
        mediaPackageList.add("com.kth.PuddingCamera");
        mediaPackageList.add("com.vipercn.viper4android_v2");
        mediaPackageList.add("com.yfx365.ringtone");
        mediaPackageList.add("com.datou.v8");
	}
}

/*
 * Holds the server operation names and web page addresses the app calls. Short names such as
 * VERSION_UPDATE and ISONLINE are passed as the first argument of OkHttpManager.postAsyn, as
 * MainActivity does. The entries holding full addresses point at hash-routed H5 pages of the web
 * manager instead, for screens that show web content.
 */
package com.hp.hpzx;

public class HttpConfig {
  /**
   * Each value is sent as-is, so renaming a constant only touches Java code, but changing its
   * string changes which server operation gets called, spelling included.
   */
  public static final String HOME_TAB = "GetChannelList";
  public static final String HOT_SEARCH = "GetHotSearch";
  public static final String GET_SEARCH_HISTORY = "GetUserSearchList";
  public static final String HOME_CONTENT_LIST = "GetChannelNewsAndBanner";
  public static final String CHECK_PHONE_CODE = "CheckVerifyCode";
  public static final String SEND_PHONE_CODE = "SendMessage_NoLogin";
  public static final String SEND_CODE_RESENTPSW = "SendMessage";
  public static final String FAST_LOGIN = "FastLogin";
  public static final String ACCOUNT_LOGIN = "User_Login";
  public static final String RESET_PSW = "ResetPwd";
  public static final String FIX_NICKNAME = "UpdateCustomerNickName";
  /**
   * Base address for the H5 pages; the other page addresses below repeat this prefix in full
   * rather than building on this constant, so changing the host means editing each of them.
   */
  public static final String BASE_H5 = "http://manager.newsapp.example/#/";
  public static final String H5_ABOUT_US = "http://manager.newsapp.example/#/h5/aboutus";
  public static final String FORGET_PASSWORD = "ForgetPwd";
  public static final String UpImage = "UpImage";
  public static final String USER_ARGUMENT = "http://manager.newsapp.example/#/h5/agreement";
  public static final String SHARE_APP = "GetUserRecommend";
  public static final String ABOUT_US = "GetCompanyIntroduce";
  public static final String GET_START_PAGE = "GetOpenPicInfo";
  public static final String UPDATE_QUESTION_KEYWORD = "UpdateQuestionKeyWord";
  public static final String GET_QUESTION_LIST_BY_KEYWORD = "GetQuestionListByKeyWord";
  public static final String GET_AUDIT_QUESTION = "GetAuditQuestion";
  public static final String GET_CHILD_ANSWER_LIST = "GetChildAnswerList";
  public static final String GET_ANSWER_INFO = "GetAnswerInfo";
  public static final String ANSWERAGREE_ADD = "AnswerAgree_Add";
  public static final String QUESTION_ADD = "Question_Add";
  /**
   * MainActivity posts this with no parameters at startup and passes the returned status to the
   * tab bar icons.
   */
  public static final String ISONLINE = "IsOnLine";
  public static final String Answer_Add = "Answer_Add";
  public static final String GET_QUESTION_ANSWER_LIST = "GetQuestionAnswerList";
  public static final String GET_QUESTION_INFO = "GetQuestionInfo";
  public static final String QUESTIONAGREE_ADD = "QuestionAgree_Add";
  public static final String QUESTIONAGREE_CANCLE = "QuestionAgree_Cancle";
  public static final String QUESTIONATTENTION_ADD = "QuestionAttention_Add";
  public static final String QUESTIONATTENTION_CANCLE = "QuestionAttention_Cancle";
  public static final String DELETE_ANSWER_AGREE = "DeleteAnswerAgree";
  public static final String DELETE_ANSWER = "DeleteAnswer";
  public static final String UpImageFile = "UpImageFile";
  public static final String GET_ANSWER_TAB = "GetBannerAndQuestion";
  public static final String GET_ARTICAL_DETAIL = "GetNewsInfo";
  public static final String NEWS_COLLECT = "NewsCollect_Add";//添加新闻收藏
  public static final String NEWS_DISCOLLECT = "NewsCollect_Cancle";//添加新闻取消收藏
  public static final String ARTICAL_DIANZAN = "NewsAgree_Add";//添加点赞
  public static final String DELETE_ARTICAL_AGREE = "NewsAgree_Cancle";//取消点赞
  public static final String DELETE_COMMENT = "DeleteComment";//删除新闻的评论和子评论
  public static final String SEND_COMMENT = "NewsComment_Add";//发布新闻评论
  public static final String ARTICAL_COMMENT_LIST = "GetAllNewsCommentList";//新闻评论列表
  /**
   * MainActivity posts this at startup; the reply is parsed as VersionBean and compared with the
   * installed version code.
   */
  public static final String VERSION_UPDATE = "AndroidSysUpdateM";//检查版本更新
  public static final String USER_NEWS_COLLECT = "GetUserNewsCollect";//获取会员收藏的新闻列表
  public static final String USER_QUESTION_COLLECT = "GetUserQuestionCollect";//获取会员收藏的提问列表
  /**
   * Ends in a devicesid= query parameter with no value, so callers must append a devicesid value
   * before loading the page; the comment and answer list addresses below follow the same pattern.
   */
  public static final String Collect_list = "http://manager.newsapp.example/#/h5/collect?devicesid=";
  public static final String My_Comment_list = "http://manager.newsapp.example/#/h5/comment?devicesid=";//用户的评论列表
  public static final String My_Answer_list = "http://manager.newsapp.example/#/h5/question?devicesid=";

  public static final String LOGIN_OUT = "Cust_SignOut";//退出登陆
  public static final String COMMENT_DIANZAN = "UpdateCommentAgreeCount";//新闻评论点赞
  public static final String DELTE_COMMENT_AGREE = "DeleteCommentAgree";//删除新闻评论点赞
  public static final String COMMENT_CHILD = "GetChirldCommentList";//新闻评论子评论
  /**
   * Same string as COMMENT_DIANZAN, so both constants call the same server operation.
   */
  public static final String COMMENT_ZAN = "UpdateCommentAgreeCount";//评论点赞
  public static final String SEARCH_RESULT = "SearchByKeyWord";//根据关键字检索提问或文章
  public static final String DELETE_HISTORY = "DeleteSearchLog";//删除搜索记录
}

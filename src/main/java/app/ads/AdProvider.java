package app.ads;

/**
 * 各种广告具体实现的都继承都这个接口
 */
public interface AdProvider {

}

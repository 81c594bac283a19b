// Stand-in for MaterialShowcaseView's ShowcaseConfig (no support-library build is served): holds the
// delay before a MaterialShowcaseSequence shows its first item.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
  long delay;

  public ShowcaseConfig() {
  }

  public void setDelay(long ms) {
    delay = ms;
  }
}

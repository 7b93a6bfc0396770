/* Stand-in for the aligame ad network SDK (not available here): a loaded ad. */
package cn.alletia.nga.properties;

public interface NGAdController {
}

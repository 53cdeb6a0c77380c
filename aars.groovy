// Puts the AARs in pom property aars (and their graphs) on Maven's class paths; aapt builds res.apk (BUILD-NOTES)
import org.eclipse.aether.*
import org.eclipse.aether.artifact.Artifact
import org.eclipse.aether.artifact.DefaultArtifact as AA
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.*
import org.apache.maven.artifact.versioning.ComparableVersion as CV
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def sys = session.container.lookup(RepositorySystem), repos = project.remoteProjectRepositories
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.dependencyGraphTransformer = null
def T = project.build.directory, B = project.basedir
def roots = project.properties.aars.trim().split(/\s+/).collect {
  def (g, a, v) = it.split(':'); new Dependency(new AA(g, a, 'aar', v), 'compile') }
def best = [:], seen = [] as Set
def keep = { a -> def k = "$a.groupId:$a.artifactId:${a.classifier ?: ''}"
  if (!best[k] || new CV(a.version) > new CV(best[k].version)) best[k] = a }
project.artifacts.each(keep)
def walk
walk = { n -> n.children.each { c -> def a = c.artifact
  if (seen.add("$a") && a.extension != 'pom') { keep(a); walk(c) } } }
walk(sys.collectDependencies(rs, new CollectRequest(roots, null, repos)).root)

def req = { a, x = a.extension -> new ArtifactRequest(new AA(a.groupId, a.artifactId, a.classifier, x, a.version), repos, null) }
def todo = best.values().findAll { it instanceof Artifact }, res
try { res = sys.resolveArtifacts(rs, todo.collect { req(it) }) } catch (ArtifactResolutionException e) { res = e.results }
def files = res.collect { it.resolved ? it.artifact.file
  : sys.resolveArtifact(rs, req(it.request.artifact, it.request.artifact.extension == 'aar' ? 'jar' : 'aar')).artifact.file }

def h = new DefaultArtifactHandler('jar'); h.addedToClasspath = true
def resDirs = [], pkgs = []
def mk = { a, f -> def m = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version,
  'compile', 'jar', a.classifier ?: null, h); m.file = f; m }
def jar = { a, File f ->
  if (!f.name.endsWith('.aar')) return a instanceof Artifact ? mk(a, f) : a
  def d = new File("$T/aars/$a.groupId-$a.artifactId-$a.version"), r = new File(d, 'res')
  if (!d.exists()) {
    def t = new File("${d}.tmp"), tr = new File(t, 'res'); t.deleteDir()
    new java.util.zip.ZipFile(f).withCloseable { z -> z.entries().each { e -> def o = new File(t, e.name)
      if (!e.directory) { o.parentFile.mkdirs(); o.bytes = z.getInputStream(e).bytes } } }
    if (tr.exists()) tr.eachDirMatch(~/values.*/) { it.eachFileMatch(~/.*\.xml/) { x ->
      x.write(x.readLines('UTF-8').findAll { !it.contains('android:lStar') }.join('\n')
        .replace('<id name=', '<item type="id" name='), 'UTF-8') } }
    t.renameTo(d)
  }
  if (r.exists()) resDirs << r
  def rt = new File(d, 'R.txt')
  if (rt.length()) pkgs << (new File(d, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
  mk(a, new File(d, 'classes.jar')) }
def arts = best.values().findAll { !(it instanceof Artifact) }.collect { jar(it, it.file) }
[todo, files].transpose().each { a, f -> arts << jar(a, f) }
project.resolvedArtifacts = arts as LinkedHashSet

def gen = new File("$T/generated-sources/r"), apk = new File("$T/res.apk"), ast = new File(B, 'src/main/assets')
gen.mkdirs(); pkgs.unique()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$B/src/main/AndroidManifest.xml",
  '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', "$B/src/main/res"] +
  resDirs.collectMany { ['-S', it] } + (ast.exists() ? ['-A', ast] : []) +
  ['-F', apk, '-J', gen, '--custom-package', pkgs[0], '--extra-packages', pkgs.join(':')]
def p = cmd*.toString().execute()
p.waitForProcessOutput(System.out, System.err)
if (p.exitValue()) throw new Exception("aapt failed: ${cmd.join(' ')}")
project.addCompileSourceRoot(gen.path)
def tc = new File("$T/test-classes/com/android/tools/test_config.properties")
tc.parentFile.mkdirs()
tc.text = "android_resource_apk=$apk.absolutePath\n"
